/*
 * Lists the lifecycle events an OnLifecycle annotation can name, and ON_START is the only one.
 */
package unnamed;

public enum LifecycleEvent {
    ON_START
}
