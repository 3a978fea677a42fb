package unnamed;

/** ContinuationBase taking its caller as a CoroutineContinuation. */
public abstract class ContinuationFrame extends ContinuationBase {
    public ContinuationFrame(CoroutineContinuation completion) {
        super(completion);
    }
}
