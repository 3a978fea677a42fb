/*
 * Pairs a set of futures, which RuntimeUtils.cancelScope cancels together, with an executor.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class TaskScope {
    public final Set<Future<?>> job;
    public final Executor dispatcher;

    public TaskScope(Set<Future<?>> job, Executor dispatcher) {
        this.job = job;
        this.dispatcher = dispatcher;
    }
}
