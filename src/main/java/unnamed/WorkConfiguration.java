/*
 * An immutable holder for a single executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class WorkConfiguration {
    public final Executor executor;

    public WorkConfiguration(Executor executor) {
        this.executor = executor;
    }
}
