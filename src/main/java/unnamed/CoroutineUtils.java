package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class CoroutineUtils {
    public static TaskScope plus(Set<Future<?>> job, Executor dispatcher) {
        return new TaskScope(job, dispatcher);
    }

    /**
     * Bits of defaults mark the arguments left out: 1 the dispatcher (the scope's is used), 2 the
     * start mode (the task is always dispatched at once).
     */
    public static void launch(TaskScope scope, Executor dispatcher, Object start, Runnable task, int defaults) {
        FutureTask<Void> future = new FutureTask<Void>(task, null) {
            @Override
            protected void done() {
                scope.job.remove(this);
            }
        };
        scope.job.add(future);
        ((defaults & 1) != 0 ? scope.dispatcher : dispatcher).execute(future);
    }
}
