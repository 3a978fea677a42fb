/*
 * A CompletableFuture with a TaskDispatcher slot. addListener runs the listener on executor once
 * the future completes, whether it succeeds or fails.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class JobHandle extends CompletableFuture<Object> {
    public TaskDispatcher dispatcher;

    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((result, failure) -> listener.run(), executor);
    }
}
