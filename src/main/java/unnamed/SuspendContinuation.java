package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public int label;
    public SuspendState L$0;
    public Object result;
    public final SuspendingSource this$0;

    public SuspendContinuation(SuspendingSource source, ContinuationHandle continuation) {
        super(continuation);
        this.this$0 = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume before run is entered again with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
