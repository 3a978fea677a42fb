/*
 * A widget that also carries a measurer and a right-to-left flag.
 */
package unnamed;

public final class WidgetContainer extends Widget {
    public WidgetMeasurer measurer;
    public boolean rtl;
}
