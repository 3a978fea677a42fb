package unnamed;

/**
 * A suspended call: resuming it with the awaited value re-enters its function and gives the result.
 */
public interface ContinuationHandle {
    Object invokeSuspend(Object result) throws Exception;
}
