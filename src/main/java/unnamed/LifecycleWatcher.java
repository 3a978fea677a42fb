package unnamed;

import android.app.Application;

// An observer of the process lifecycle: the application, whose activities the owner follows.
public interface LifecycleWatcher {
    void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);
}
