package unnamed;

/**
 * The frame of one suspending call; subclasses keep its label and locals, completion is the caller.
 */
public abstract class ContinuationBase implements CoroutineContinuation {
    public final ContinuationHandle completion;

    public ContinuationBase(ContinuationHandle completion) {
        this.completion = completion;
    }
}
