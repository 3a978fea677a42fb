/*
 * Carries the processor into the TaskRunner that startWork queues.
 */
package unnamed;

public final class WorkStartHolder {
    public final WorkProcessor processor;

    public WorkStartHolder(WorkProcessor processor) {
        this.processor = processor;
    }
}
