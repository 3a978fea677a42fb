/*
 * Queues actions and posts an ActionTask; execPendingActions runs them first to last.
 */
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.ActionTask;

/**
 * Stand-in for AndroidX's FragmentManager. It saves no state, so allowStateLoss changes nothing.
 */
public class FragmentManager {
    private final ArrayList<Runnable> pendingActions = new ArrayList<>();

    public void enqueue(Runnable action) {
        this.pendingActions.add(action);
        new Handler(Looper.getMainLooper()).post(new ActionTask(this, 16));
    }

    public void execPendingActions(boolean allowStateLoss) {
        while (!this.pendingActions.isEmpty()) {
            this.pendingActions.remove(0).run();
        }
    }
}
