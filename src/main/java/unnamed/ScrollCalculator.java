package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollCalculator {
    // How far a list scrolls in a frame while a dragged row is past its edge: the overshoot,
    // capped at the row's size and eased in over 500 ms, but at least 1 px so it starts at once.
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, long msSinceStartScroll) {
        int capped = Math.max(-viewSize, Math.min(viewSize, viewSizeOutOfBounds));
        int value = (int) (capped * Math.min(1F, msSinceStartScroll / 500F));
        return value != 0 ? value : Integer.signum(viewSizeOutOfBounds);
    }
}
