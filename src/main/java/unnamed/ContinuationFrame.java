/*
 * A ContinuationBase that takes its caller as a CoroutineContinuation and adds nothing else.
 */
package unnamed;

public abstract class ContinuationFrame extends ContinuationBase {
    public ContinuationFrame(CoroutineContinuation completion) {
        super(completion);
    }
}
