/*
 * Continuation that stores the resumed result and calls source.run again with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public int label;
    public SuspendState state;
    public Object result;
    public final SuspendingSource source;

    public SuspendContinuation(SuspendingSource source, ContinuationHandle continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit, so label reads negative after a resume while its lower bits stay
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.source.run(null, this);
    }
}
