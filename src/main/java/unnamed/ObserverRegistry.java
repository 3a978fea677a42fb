/*
 * Keeps a set of lifecycle observers and connects each one to the observed value when it is added.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ObserverRegistry {
    /**
     * Copy-on-write set: iteration sees a snapshot, so adds during a walk do not affect it.
     */
    public final CopyOnWriteArraySet observers;
    /**
     * Volatile so every addObserver call reads the latest assigned value, whichever thread set it.
     */
    public volatile ObservedValue observable;

    public ObserverRegistry() {
        this.observers = new CopyOnWriteArraySet<>();
    }

    // The observed owner starts following the new observer's activities.
    public void addObserver(LifecycleWatcher observer) {
        this.observers.add(observer);
        // The value is read at add time, so an observer added while it is still null is registered
        // with null.
        observer.registerActivityLifecycleCallbacks(this.observable);
    }
}
