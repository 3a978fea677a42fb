/*
 * Forwards a font load's outcome to a PlatformCompat and then shuts down the executor, so the pool
 * ends after one result.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallback {
    public final PlatformCompat callback;
    public final ThreadPoolExecutor executor;

    public LoadCallback(PlatformCompat callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(Typeface font) {
        // The callback runs first, and shutdown only refuses new tasks; it does not stop the one
        // still running.
        this.callback.onLoaded(font);
        this.executor.shutdown();
    }

    public void onFailed(Throwable e) {
        this.callback.onLoadFailed(e);
        this.executor.shutdown();
    }
}
