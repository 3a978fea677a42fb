package unnamed;

/** ContinuationHandle under the name frames take their caller as. */
public interface CoroutineContinuation extends ContinuationHandle {
}
