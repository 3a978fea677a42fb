/*
 * After each layout, replaces its pending gap check; the check requests a layout when adjacent
 * rows don't touch.
 */
package androidx.recyclerview.widget;

import android.view.View;

import unnamed.ActionTask;

/**
 * Stand-in for AndroidX StaggeredGridLayoutManager, one span.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private final boolean vertical;
    private final ActionTask gapCheck = new ActionTask(this, 29);

    public StaggeredGridLayoutManager(int orientation) {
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
    void onLayoutCompleted() {
        this.recyclerView.removeCallbacks(this.gapCheck);
        this.recyclerView.postOnAnimation(this.gapCheck);
    }

    public void checkForGaps() {
        RecyclerView list = this.recyclerView;
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View before = list.getChildAt(i - 1);
            if (this.vertical ? row.getTop() != before.getBottom() : row.getLeft() != before.getRight()) {
                list.requestLayout();
                return;
            }
        }
    }
}
