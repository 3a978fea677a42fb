package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.concurrent.Executor;

// Local stand-in for the cloud storage's listener queue: a listener gets the outcome on the
// thread that ends the download, or at once when added later. activity and executor are unused.
public final class ListenerQueue {
    private final ArrayList<Object> listeners = new ArrayList<>();
    private boolean completed;
    private Object outcome;

    public void add(Activity activity, Executor executor, Object listener) {
        synchronized (this) {
            if (!completed) {
                listeners.add(listener);
                return;
            }
        }
        call(listener);
    }

    public void complete(Object outcome) {
        synchronized (this) {
            completed = true;
            this.outcome = outcome;
        }
        for (Object listener : listeners) {
            call(listener);
        }
    }

    private void call(Object listener) {
        if (listener instanceof OnFailureListener) {
            ((OnFailureListener) listener).onFailure((Exception) outcome);
        } else {
            ((OnSuccessListener) listener).onSuccess(outcome);
        }
    }
}
