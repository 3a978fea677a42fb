/*
 * Supplies a pending task through its single getter.
 */
package unnamed;

public interface TaskProvider {
    PendingTask getTask();
}
