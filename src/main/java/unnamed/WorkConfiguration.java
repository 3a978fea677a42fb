package unnamed;

import java.util.concurrent.Executor;

/** A WorkProcessor's settings: the executor its task queue runs on. */
public final class WorkConfiguration {
    public final Executor executor;

    public WorkConfiguration(Executor executor) {
        this.executor = executor;
    }
}
