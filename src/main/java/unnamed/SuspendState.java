package unnamed;

/**
 * Where SuspendingSource.run publishes the value it read.
 */
public final class SuspendState {
    public Object value;
}
