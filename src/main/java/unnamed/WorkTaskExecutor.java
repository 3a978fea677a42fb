/*
 * Wraps the given Executor in one TaskQueueExecutor and builds the TaskDispatcher over that same
 * queue, so both feed it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class WorkTaskExecutor {
    public final TaskQueueExecutor backgroundExecutor;
    public final TaskDispatcher dispatcher;

    public WorkTaskExecutor(Executor executor) {
        this.backgroundExecutor = new TaskQueueExecutor(executor);
        this.dispatcher = new TaskDispatcher(this.backgroundExecutor);
    }
}
