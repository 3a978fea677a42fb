/*
 * One resumable step: invokeSuspend takes the previous result and returns the next one, or throws.
 */
package unnamed;

public interface ContinuationHandle {
    Object invokeSuspend(Object result) throws Exception;
}
