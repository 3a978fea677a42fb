package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import unnamed.ActionTask;

/**
 * Stand-in for a shrunk AndroidX Fragment class: d() runs the queued work.
 */
public class f {
    private final ArrayList<Runnable> pending = new ArrayList<>();

    public void enqueue(Runnable work) {
        this.pending.add(work);
        new Handler(Looper.getMainLooper()).post(new ActionTask(this, 15));
    }

    public void d() {
        while (!this.pending.isEmpty()) {
            this.pending.remove(0).run();
        }
    }
}
