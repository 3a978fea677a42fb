/*
 * Starts animated list scrolling: start stores the velocity and, unless it is already animating or
 * the list can't move that way, raises the three flags and posts one ActionTask for the next
 * animation frame.
 */
package unnamed;

import android.widget.ListView;

public class SmoothScrollRunner {
    public final StateAwareView targetView;
    public final ListView listView;
    public final ScrollerState scroller = new ScrollerState();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public SmoothScrollRunner(StateAwareView list) {
        this.targetView = list;
        this.listView = list;
    }

    // Pixels per ms at full speed, negative upward.
    public void start(float velocity) {
        this.scroller.targetVelocity = velocity;
        if (!this.animating && shouldAnimate()) {
            this.animating = true;
            this.needsReset = true;
            this.needsCancel = true;
            this.targetView.postOnAnimation(new ActionTask(this, 2));
        }
    }

    public boolean shouldAnimate() {
        int direction = (int) Math.signum(this.scroller.targetVelocity);
        // The sign of the velocity picks the direction canScrollList checks, negative upward; a
        // zero velocity never starts anything.
        return direction != 0 && this.listView.canScrollList(direction);
    }
}
