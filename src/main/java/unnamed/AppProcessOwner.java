/*
 * A single process-wide instance sets itself as its registry's observable. It counts started
 * activities, adding one on each start and removing one on each stop. On the start that finds the
 * count at zero, it finds observers' public methods by reflection.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Method;

// Calls observers' @OnLifecycle(ON_START) methods when an activity starts while none was started.
public final class AppProcessOwner extends ObservedValue {
    public static final AppProcessOwner instance = new AppProcessOwner();
    public final ObserverRegistry registry = new ObserverRegistry();
    private int started;

    private AppProcessOwner() {
        this.registry.observable = this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment, so only the start from zero dispatches: starting A then B goes 0→1
        // (dispatch), then 1→2 (skip).
        if (this.started++ != 0) {
            return;
        }
        for (Object observer : this.registry.observers) {
            for (Method method : observer.getClass().getMethods()) {
                OnLifecycle on = method.getAnnotation(OnLifecycle.class);
                if (on != null && on.value() == LifecycleEvent.ON_START) {
                    try {
                        method.invoke(observer);
                    } catch (ReflectiveOperationException e) {
                        // An observer method that throws, or cannot be invoked, surfaces as an
                        // unchecked exception from the start callback.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.started--;
    }
}
