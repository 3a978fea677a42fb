/*
 * A ListView that posts an ActionTask on hover exit and skips drawable state refreshes while that
 * task is held in hoverRunnable.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

public class StateAwareView extends ListView {
    public Runnable hoverRunnable;

    public StateAwareView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        if (this.hoverRunnable == null) {
            super.drawableStateChanged();
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // The null check keeps repeated exits from posting more than one task.
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT && this.hoverRunnable == null) {
            this.hoverRunnable = new ActionTask(this, 11);
            post(this.hoverRunnable);
        }
        return super.onHoverEvent(event);
    }
}
