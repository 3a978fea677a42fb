package unnamed;

/**
 * A task a TaskProvider hands out.
 */
public interface PendingTask {
}
