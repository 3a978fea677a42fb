/*
 * Told when work for an id has run and whether it needs rescheduling.
 */
package unnamed;

public interface WorkCompletionListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
