package unnamed;

/**
 * The root widget: it holds the measurer its children use and the layout direction.
 */
public final class WidgetContainer extends Widget {
    public WidgetMeasurer measurer;
    public boolean rtl;
}
