/*
 * Runs the subclass's performTask and passes any Exception it throws to the optional completion
 * source through trySetException. With no source the exception is dropped, and an Error is not
 * caught.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompletionRunnable implements Runnable {
    public final TaskCompletionSource completionSource;

    public abstract void performTask();

    public CompletionRunnable() {
        this(null);
    }

    public CompletionRunnable(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        try {
            performTask();
        } catch (Exception e) {
            if (this.completionSource != null) {
                this.completionSource.trySetException(e);
            }
        }
    }
}
