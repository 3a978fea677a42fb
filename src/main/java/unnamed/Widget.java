/*
 * A node in a constraint layout model, with plain sizing and chain fields plus four edge anchors.
 * connect aims one anchor at another with a margin, resetAnchors clears all four targets, and
 * addToSolver hands the solver each anchor that has a target, so connections must be made before
 * it is called.
 */
package unnamed;

public class Widget {
    // Horizontal then vertical; 1 is a fixed size, 3 a size matched to constraints.
    public final int[] dimensionBehaviour = new int[2];
    public int matchDefaultWidth;
    public int matchDefaultHeight;
    public float percentWidth;
    public float percentHeight;
    public float dimensionRatio;
    public boolean measureRequested;
    public boolean hasBaseline;
    public int baselineDistance;
    public boolean inHelper;
    public int visibility;
    public Widget parent;
    public final Anchor left = new Anchor();
    public final Anchor right = new Anchor();
    public final Anchor top = new Anchor();
    public final Anchor bottom = new Anchor();
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public float horizontalBiasValue;
    public float verticalBiasValue;
    private int width;
    private int height;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaselineDistance(int baselineDistance) {
        this.baselineDistance = baselineDistance;
    }

    public void connect(Anchor from, Anchor to, int margin) {
        from.target = to;
        // Only the source anchor changes; the target isn't linked back, so a two-way tie needs two
        // calls.
        from.margin = margin;
    }

    public void resetAnchors() {
        this.left.target = null;
        this.right.target = null;
        this.top.target = null;
        this.bottom.target = null;
    }

    public void addToSolver(LinearSolver system, boolean optimize) {
        // The order is left, top, right, bottom; unconnected anchors are skipped, so a widget with
        // none adds nothing.
        for (Anchor anchor : new Anchor[] {this.left, this.top, this.right, this.bottom}) {
            if (anchor.target != null) {
                system.constraints.add(anchor);
            }
        }
    }
}
