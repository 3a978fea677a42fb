package unnamed;

/** The frame of one suspending call; completion is its caller. */
public abstract class ContinuationBase implements CoroutineContinuation {
    public final ContinuationHandle completion;

    public ContinuationBase(ContinuationHandle completion) {
        this.completion = completion;
    }
}
