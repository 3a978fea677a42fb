/*
 * Virtual layout helper that sizes its children and wires their anchors for a constraint solver.
 * getChildWidth and getChildHeight resolve match-constraint sizes, and call measureChild when a
 * percentage size differs from the child's current size. measureChild takes the measurer from the
 * parent container and copies the measured values back onto the child. addToSolver picks a wiring
 * strategy by layoutMode: modes 0, 1 and 3 hand off to WidgetRow helpers, and mode 2 builds a grid
 * from the column heads, the row heads and the node array. Each addToSolver pass ends by clearing
 * dirty.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ChainLayout extends VirtualWidget {
    public int contentHeight;
    /**
     * Reused by every measureChild call, which overwrites its fields each time, so results must be
     * read before the next call.
     */
    public Measurement measure = new Measurement();
    /**
     * Filled lazily in measureChild from the parent container's measurer.
     */
    public WidgetMeasurer measurer;
    public int firstHorizontalStyle;
    public int firstVerticalStyle;
    public int lastHorizontalStyle;
    public int lastVerticalStyle;
    public int horizontalStyle;
    public int verticalStyle;
    public float horizontalBias;
    public float verticalBias;
    public float firstHorizontalBias;
    public float firstVerticalBias;
    public float lastHorizontalBias;
    public float lastVerticalBias;
    public int horizontalSpacing;
    public int verticalSpacing;
    public int horizontalAlign;
    public int verticalAlign;
    public int layoutMode;
    public int maxElementsWrap;
    public int chainPacking;
    /**
     * Holds WidgetRow objects, which addToSolver casts and uses in layoutMode 0, 1 and 3.
     */
    public ArrayList helpers = new ArrayList();
    /**
     * Grid data for layoutMode 2: horizontalChains has one head per column, verticalChains one
     * head per row, chainCounts[0] is the column count, chainCounts[1] the row count, and nodes
     * holds the cells.
     */
    public Widget[] verticalChains;
    public Widget[] horizontalChains;
    public int[] chainCounts;
    public Widget[] nodes;
    public int nodeCount;
    public int topMargin;
    public int bottomMargin;
    public int startMargin;
    public int endMargin;
    public int leftMargin;
    public int rightMargin;
    public boolean dirty;
    public int contentWidth;

    @Override
    public final void markWidgets() {
        // Only the first widgetCount slots are visited, and null slots are skipped.
        int count = widgetCount;
        for (int i = 0; i < count; i++) {
            Widget widget = widgets[i];
            if (widget != null) {
                widget.inHelper = true;
            }
        }
    }

    /**
     * For vertical behaviour 3, matchDefaultHeight picks the rule: 0 gives 0, 1 the current
     * height, 2 a share of parentHeight, 3 the width times dimensionRatio rounded; anything else
     * gives the current height.
     */
    public final int getChildHeight(Widget child, int parentHeight) {
        if (child == null) return 0;
        int heightMeasure = child.dimensionBehaviour[1];
        // Any vertical behaviour other than 3 falls through to the child's current height.
        if (heightMeasure == 3) {
            int heightDim = child.matchDefaultHeight;
            if (heightDim == 0) return 0;
            
            if (heightDim == 2) {
                // The cast truncates, e.g. percentHeight 0.5 with parentHeight 301 gives 150.5,
                // which becomes 150.
                int height = (int) (child.percentHeight * parentHeight);
                if (height != child.getHeight()) {
                    // The child is remeasured only when the percentage size differs: it keeps its
                    // horizontal behaviour and width, and the new height is passed with vertical
                    // behaviour 1.
                    child.measureRequested = true;
                    measureChild(child.dimensionBehaviour[0], child.getWidth(), 1, height, child);
                    return height;
                } else {
                    return height;
                }
            } else {
                if (heightDim == 1) {
                    return child.getHeight();
                } else {
                    if (heightDim == 3) {
                        // Adding 0.5 before truncating rounds to the nearest integer, e.g. width
                        // 100 and ratio 0.333 give 33.3 + 0.5 = 33.8, which becomes 33.
                        return (int) ((float) child.getWidth() * child.dimensionRatio + 0.5f);
                    }
                }
            }
        }
        return child.getHeight();
    }

    /**
     * Width counterpart of getChildHeight, with the percentage taken of parentWidth.
     */
    public final int getChildWidth(Widget child, int parentWidth) {
        if (child == null) return 0;
        int widthMeasure = child.dimensionBehaviour[0];

        if (widthMeasure == 3) {
            int widthDim = child.matchDefaultWidth;
            if (widthDim == 0) return 0;
            if (widthDim == 2) {
                // Same truncation as for height, e.g. parentWidth 250 and percentWidth 0.3 give
                // 75.
                int width = (int) (parentWidth * child.percentWidth);
                if (width != child.getWidth()) {
                    child.measureRequested = true;
                    // Horizontal behaviour is forced to 1 with the new width, while the vertical
                    // behaviour and height stay as they are.
                    measureChild(1, width, child.dimensionBehaviour[1], child.getHeight(), child);
                    return width;
                } else {
                    return width;
                }
            } else {
                if (widthDim == 1) {
                    return child.getWidth();
                } else {
                    if (widthDim == 3) {
                        // Rounded to nearest the same way, e.g. height 40 and ratio 1.5 give 60.5,
                        // which becomes 60.
                        return (int) ((float) child.getHeight() * child.dimensionRatio + 0.5f);
                    }
                }
            }
        }
        return child.getWidth();
    }

    public final void measureChild(int horizontal, int width, int vertical, int height, Widget child) {
        WidgetMeasurer measurer;
        // Take the measurer from the closest ancestor container when none is set yet
        for (measurer = this.measurer; measurer == null; measurer = this.measurer) {
            Widget parentWidget = this.parent;
            if (parentWidget == null) {
                break;
            }

            // Casts the parent to WidgetContainer and stores its measurer in this.measurer, which
            // the loop condition then reads again.
            measurer = ((WidgetContainer) parentWidget).measurer;
            this.measurer = measurer;
        }

        // Inputs go into the shared measure object; the measurer fills in measuredWidth,
        // measuredHeight and the baseline fields that are read back below.
        this.measure.horizontalBehaviour = horizontal;
        this.measure.verticalBehaviour = vertical;
        this.measure.horizontalDimension = width;
        this.measure.verticalDimension = height;
        measurer.measure(child, this.measure);
        // Results are applied to the child at once, so a later getWidth or getHeight in the caller
        // sees the measured size.
        child.setWidth(this.measure.measuredWidth);
        child.setHeight(this.measure.measuredHeight);
        child.hasBaseline = this.measure.measuredHasBaseline;
        child.setBaselineDistance(this.measure.measuredBaseline);
    }

    @Override
    public final void addToSolver(LinearSolver system, boolean optimize) {
        ArrayList helperList = this.helpers;
        // The superclass's addToSolver runs before any wiring for the current mode.
        super.addToSolver(system, optimize);
        boolean isRtl = false;
        Widget parentWidget = this.parent;
        if (parentWidget != null) {
            // Right-to-left comes only from a parent WidgetContainer; with no parent the layout
            // runs left to right.
            if (((WidgetContainer) parentWidget).rtl) {
                isRtl = true;
            }
        }

        switch (this.layoutMode) {
            case 0:
                // Mode 0 uses only the first helper row, passed as index 0 and flagged as the last
                // row.
                if (helperList.size() > 0) {
                    ((WidgetRow) helperList.get(0)).createConstraints(isRtl, 0, true);
                }
                break;
            case 1: {
                int size = helperList.size();
                // Each row gets its index and a flag for whether it is the final row, e.g. with
                // three rows the flags are false, false, true.
                for (int i = 0; i < size; i++) {
                    ((WidgetRow) helperList.get(i)).createConstraints(isRtl, i, i == size - 1);
                }
                break;
            }
            case 2:
                // Grid wiring needs all three arrays. If any of them is null, nothing is connected
                // in this mode, and dirty is still cleared below.
                if ((this.chainCounts != null) && (this.horizontalChains != null) && (this.verticalChains != null)) {
                    // Existing anchors are dropped first so each pass rebuilds the grid from
                    // nothing.
                    for (int i = 0; i < this.nodeCount; i++) {
                        this.nodes[i].resetAnchors();
                    }

                    int columnCount = this.chainCounts[0];
                    int rowCount = this.chainCounts[1];

                    Widget previous = null;
                    for (int k = 0; k < columnCount; k++) {
                        int currentPos = k;
                        float currentBias = this.horizontalBias;
                        if (isRtl) {
                            // In right-to-left layouts, columns are visited from the last one and
                            // the bias is mirrored, e.g. with 4 columns k=0 takes column 3, and
                            // bias 0.2 becomes 0.8.
                            currentPos = columnCount - k - 1;
                            currentBias = 1.0F - this.horizontalBias;
                        }

                        Widget first = this.horizontalChains[currentPos];
                        // Gone children are skipped; previous keeps the last visible
                        // head, so the chain bridges them.
                        if (first != null && first.visibility != View.GONE) {
                            Anchor leftAnchor = first.left;
                            Anchor rightAnchor = first.right;
                            // The head visited first is tied to this widget's left edge with
                            // leftMargin and carries firstHorizontalStyle and the bias.
                            if (k == 0) {
                                first.connect(leftAnchor, this.left, this.leftMargin);
                                first.horizontalChainStyle = this.firstHorizontalStyle;
                                first.horizontalBiasValue = currentBias;
                            }

                            if (k == columnCount - 1) {
                                first.connect(rightAnchor, this.right, this.rightMargin);
                            }
                            // Neighbouring heads are linked both ways, with horizontalSpacing on
                            // the new head's left side and 0 on the previous head's right side,
                            // forming a chain.
                            if (k > 0 && previous != null) {
                                Anchor previousRight = previous.right;
                                first.connect(leftAnchor, previousRight, this.horizontalSpacing);
                                previous.connect(previousRight, leftAnchor, 0);
                            }
                            previous = first;
                        }
                    }

                    // Rows are always visited top to bottom, and verticalBias is used as is,
                    // without mirroring.
                    for (int k = 0; k < rowCount; k++) {
                        Widget first = this.verticalChains[k];
                        if (first != null && first.visibility != View.GONE) {
                            Anchor topAnchor = first.top;
                            Anchor bottomAnchor = first.bottom;
                            if (k == 0) {
                                first.connect(topAnchor, this.top, this.topMargin);
                                first.verticalChainStyle = this.firstVerticalStyle;
                                first.verticalBiasValue = this.verticalBias;
                            }

                            if (k == rowCount - 1) {
                                first.connect(bottomAnchor, this.bottom, this.bottomMargin);
                            }

                            if (k > 0 && previous != null) {
                                Anchor previousBottom = previous.bottom;
                                first.connect(topAnchor, previousBottom, this.verticalSpacing);
                                previous.connect(previousBottom, topAnchor, 0);
                            }
                            previous = first;
                        }

                    }

                    // Each visible cell is pinned with zero margins to its column head's left and
                    // right edges and to its row head's top and bottom edges.
                    for (int column = 0; column < columnCount; ++column) {
                        int row = 0;

                        while (row < rowCount) {
                            // Cells are row-major by default, and chainPacking 1 makes them
                            // column-major. Example with 3 columns and 2 rows: the cell at row 0,
                            // column 1 is index 0*3+1=1 row-major, or 1*2+0=2 column-major.
                            int pos = row * columnCount + column;
                            if (this.chainPacking == 1) {
                                pos = column * rowCount + row;
                            }

                            Widget[] nodes = this.nodes;
                            // Indexes past the end of nodes and null slots are skipped, so a
                            // partly filled grid is allowed.
                            if ((pos < nodes.length) && (nodes[pos] != null)) {
                                Widget node = nodes[pos];
                                if (node.visibility != View.GONE) {
                                    Widget hNode = this.horizontalChains[column];
                                    Widget vNode = this.verticalChains[row];

                                    // A node that is itself a head is not connected to itself.
                                    if (node != hNode) {
                                        node.connect(node.left, hNode.left, 0);
                                        node.connect(node.right, hNode.right, 0);
                                    }

                                    if (node != vNode) {
                                        node.connect(node.top, vNode.top, 0);
                                        node.connect(node.bottom, vNode.bottom, 0);
                                    }
                                }
                            }

                            row += 1;
                        }
                    }

                }
                break;
            case 3: {
                int size = helperList.size();
                for (int i = 0; i < size; i++) {
                    ((WidgetRow) helperList.get(i)).createConstraints(isRtl, i, i == size - 1);
                }
                break;
            }
            default:
                break;
        }

        // Cleared in every mode, including unknown ones.
        this.dirty = false;
    }
}
