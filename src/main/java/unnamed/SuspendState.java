/*
 * A mutable box for one value, written by SuspendingSource.run.
 */
package unnamed;

public final class SuspendState {
    public Object value;
}
