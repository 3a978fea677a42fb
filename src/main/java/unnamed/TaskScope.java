package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

// Tasks launched in a scope join its job and run on its dispatcher unless given another.
public final class TaskScope {
    public final Set<Future<?>> job;
    public final Executor dispatcher;

    public TaskScope(Set<Future<?>> job, Executor dispatcher) {
        this.job = job;
        this.dispatcher = dispatcher;
    }
}
