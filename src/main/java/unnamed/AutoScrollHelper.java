/*
 * Tracks one dragged RecyclerView row. select records where the row starts in the visible area and
 * must precede onDrag. Each drag event stores the finger offset and moves the row by translation.
 * It also reposts scrollRunnable (ActionTask kind 20) for the next animation frame.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollHelper {
    public final RecyclerView recyclerView;
    public final ScrollCalculator callback;
    public final ActionTask scrollRunnable = new ActionTask(this, 20);
    public RecyclerView.ViewHolder selected;
    public long dragScrollStartTime = Long.MIN_VALUE;
    public Rect tmpRect;
    // In the list's visible area.
    public float selectedStartX;
    public float selectedStartY;
    public float dX;
    public float dY;

    public AutoScrollHelper(RecyclerView recyclerView, ScrollCalculator callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    public void select(RecyclerView.ViewHolder holder) {
        this.selected = holder;
        // Subtracting the list's scroll turns the layout position into a visible position.
        this.selectedStartX = holder.itemView.getLeft() - this.recyclerView.getScrollX();
        this.selectedStartY = holder.itemView.getTop() - this.recyclerView.getScrollY();
    }

    public void onDrag(float dX, float dY) {
        this.dX = dX;
        this.dY = dY;
        moveIfNecessary(this.selected);
        // Removing first keeps at most one scrollRunnable pending, however fast drag events
        // arrive.
        this.recyclerView.removeCallbacks(this.scrollRunnable);
        this.recyclerView.postOnAnimation(this.scrollRunnable);
    }

    // Keeps the row under the finger while the list scrolls beneath it.
    public void moveIfNecessary(RecyclerView.ViewHolder holder) {
        View row = holder.itemView;
        // Translation = start + offset + scroll − current left; start 100, dX 30, scroll 50 and
        // left 150 give 30.
        row.setTranslationX(this.selectedStartX + this.dX + this.recyclerView.getScrollX() - row.getLeft());
        row.setTranslationY(this.selectedStartY + this.dY + this.recyclerView.getScrollY() - row.getTop());
    }
}
