/*
 * One row of widgets in a ChainLayout: createConstraints chains the row's widgets across the
 * layout between its margins and stacks the row under the one before. The entry at index - 1 in
 * layout.helpers must be a WidgetRow.
 */
package unnamed;

public final class WidgetRow {
    public final ChainLayout layout;
    public final Widget[] widgets;

    public WidgetRow(ChainLayout layout, Widget... widgets) {
        this.layout = layout;
        this.widgets = widgets;
    }

    /**
     * The first row hangs from the layout's top, a later one from the head of the row before it;
     * only the last row is tied to the layout's bottom. Gone widgets (visibility 8) are bridged.
     */
    public void createConstraints(boolean rtl, int index, boolean last) {
        ChainLayout layout = this.layout;
        Widget previous = null;
        int count = this.widgets.length;
        for (int i = 0; i < count; i++) {
            // With rtl the array is walked backwards, so the last widget is placed first, at the
            // left edge.
            Widget widget = this.widgets[rtl ? count - 1 - i : i];
            if (widget.visibility == 8) {
                continue;
            }
            if (previous == null) {
                widget.connect(widget.left, layout.left, layout.leftMargin);
                // The first row takes the first settings, otherwise the last row takes the last
                // ones, otherwise the shared ones apply; index 0 wins when a single row is also
                // last.
                widget.horizontalChainStyle = index == 0 ? layout.firstHorizontalStyle
                        : last ? layout.lastHorizontalStyle : layout.horizontalStyle;
                float bias = index == 0 ? layout.firstHorizontalBias
                        : last ? layout.lastHorizontalBias : layout.horizontalBias;
                // Under rtl the bias is mirrored, so 0.3 becomes 0.7.
                widget.horizontalBiasValue = rtl ? 1.0F - bias : bias;
            } else {
                widget.connect(widget.left, previous.right, layout.horizontalSpacing);
                // Both directions are tied, because connect sets only the source anchor.
                previous.connect(previous.right, widget.left, 0);
            }
            if (index == 0) {
                widget.connect(widget.top, layout.top, layout.topMargin);
            } else {
                Widget above = ((WidgetRow) layout.helpers.get(index - 1)).widgets[0];
                widget.connect(widget.top, above.bottom, layout.verticalSpacing);
            }
            if (last) {
                widget.connect(widget.bottom, layout.bottom, layout.bottomMargin);
            }
            previous = widget;
        }
        if (previous != null) {
            // The last visible widget closes the chain at the right margin; a row whose widgets
            // are all gone gets no constraints.
            previous.connect(previous.right, layout.right, layout.rightMargin);
        }
    }
}
