package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A launched job, done with its block's result or failure; the block runs on dispatcher. */
public final class JobHandle extends CompletableFuture<Object> {
    public TaskDispatcher dispatcher;

    /** Runs the listener on the executor once the job is done. */
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((result, failure) -> listener.run(), executor);
    }
}
