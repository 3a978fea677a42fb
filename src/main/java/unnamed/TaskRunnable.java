package unnamed;

import android.net.Uri;

import com.zalledex.ringtone.util.EditTagActivity;

/**
 * The tree-grant steps of a save: kind 12 copies through a just granted tree, kind 13 runs the
 * copy itself.
 */
public final class TaskRunnable implements Runnable {
    public final EditTagActivity activity;
    public final Object target;
    public final int kind;

    // Both kinds are started with flag false and neither reads it.
    public TaskRunnable(EditTagActivity activity, Object target, int kind, boolean flag) {
        this.activity = activity;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 12) {
            this.activity.copyWithTreeUri((Uri) this.target);
        } else {
            ((TreeCopyTask) this.target).run();
        }
    }
}
