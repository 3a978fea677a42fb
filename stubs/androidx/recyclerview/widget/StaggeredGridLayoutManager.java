package androidx.recyclerview.widget;

import android.view.View;

import unnamed.ActionTask;

/**
 * Stand-in for AndroidX StaggeredGridLayoutManager: each row goes to the end of the shortest
 * span. d() (checkForGaps, ActionTask's default case, posted after each layout) lays the rows out
 * again when one has left its place.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private final int spanCount;
    private final boolean vertical;
    private final ActionTask gapCheck = new ActionTask(this, 29);

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.vertical = orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !this.vertical;
    }

    @Override
    public boolean canScrollVertically() {
        return this.vertical;
    }

    @Override
    void layoutChildren() {
        place(true);
        this.recyclerView.removeCallbacks(this.gapCheck);
        this.recyclerView.postOnAnimation(this.gapCheck);
    }

    public void d() {
        if (place(false)) {
            this.recyclerView.requestLayout();
        }
    }

    // Returns whether a row was elsewhere; measures and moves the rows when apply is set.
    private boolean place(boolean apply) {
        RecyclerView list = this.recyclerView;
        int size = (this.vertical ? list.getWidth() : list.getHeight()) / this.spanCount;
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        int[] ends = new int[this.spanCount];
        boolean moved = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int span = 0;
            for (int s = 1; s < this.spanCount; s++) {
                span = ends[s] < ends[span] ? s : span;
            }
            int x = this.vertical ? span * size : ends[span];
            int y = this.vertical ? ends[span] : span * size;
            if (apply) {
                // The other side is UNSPECIFIED (0).
                row.measure(this.vertical ? spec : 0, this.vertical ? 0 : spec);
                row.layout(x, y, x + row.getMeasuredWidth(), y + row.getMeasuredHeight());
            }
            moved |= row.getLeft() != x || row.getTop() != y;
            ends[span] += this.vertical ? row.getHeight() : row.getWidth();
        }
        return moved;
    }
}
