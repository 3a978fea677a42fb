/*
 * An executor that wraps each block in a DispatchedTask stamped with System.nanoTime and marked
 * non-blocking, then hands it on.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements Executor {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable block) {
        this.executor.execute(new DispatchedTask(block, System.nanoTime(), false));
    }
}
