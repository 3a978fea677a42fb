/*
 * Holds a single process-wide WorkDispatcher, created when the class loads.
 */
package unnamed;

public final class AppDispatchers {
    public static final WorkDispatcher defaultDispatcher = new WorkDispatcher();
}
