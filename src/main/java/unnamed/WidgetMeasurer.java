package unnamed;

/**
 * Measures a widget as the Measurement asks and writes the results back into it.
 */
public interface WidgetMeasurer {
    void measure(Widget widget, Measurement measurement);
}
