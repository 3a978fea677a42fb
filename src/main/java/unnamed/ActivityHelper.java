package unnamed;

import android.view.View;

import com.zalledex.ringtone.util.EditTagActivity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public final class ActivityHelper {
    // A job is the set of tasks launched under it that have not finished yet.
    public static Set<Future<?>> newJob() {
        return ConcurrentHashMap.newKeySet();
    }

    /**
     * Shows the tag editor busy before a background copy; callable from any thread.
     */
    public static void prepareTask(EditTagActivity activity) {
        activity.runOnUiThread(() -> activity.progressBar.setVisibility(View.VISIBLE));
    }
}
