/*
 * Runs a block's invokeSuspend with a null result on the JobHandle's dispatcher. It records the
 * result, or any thrown error, on the handle and returns a FutureHolder over it.
 */
package unnamed;

public final class Coroutines {
    public static JobHandle newJob() {
        return new JobHandle();
    }

    public static FutureHolder launchFuture(JobHandle context, ContinuationBase block) {
        context.dispatcher.execute(() -> {
            try {
                context.complete(block.invokeSuspend(null));
            } catch (Throwable e) {
                context.completeExceptionally(e);
            }
        });
        return new FutureHolder(context);
    }
}
