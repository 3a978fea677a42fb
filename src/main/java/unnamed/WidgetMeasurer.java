/*
 * A callback that measures one widget into the given Measurement.
 */
package unnamed;

public interface WidgetMeasurer {
    void measure(Widget widget, Measurement measurement);
}
