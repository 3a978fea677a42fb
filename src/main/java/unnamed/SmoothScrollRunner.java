package unnamed;

import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * Scrolls a list while a finger rests near its edge, a frame at a time (ActionTask case 2).
 */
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

    // velocity: pixels per ms at full speed, negative toward the top.
    public void start(float velocity) {
        this.scroller.targetVelocity = velocity;
        if (!this.animating && shouldAnimate()) {
            this.animating = true;
            this.needsReset = true;
            this.needsCancel = true;
            this.targetView.postOnAnimation(new ActionTask(this, 2));
        }
    }

    // The finger left the edge: ramps down from the current speed.
    public void stop() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        this.scroller.stopValue = this.scroller.getValueAt(now);
        this.scroller.stopTime = now;
    }

    public boolean shouldAnimate() {
        int direction = (int) Math.signum(this.scroller.targetVelocity);
        return direction != 0 && this.listView.canScrollList(direction);
    }
}
