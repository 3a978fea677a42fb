/*
 * Builds a Handler that posts work to the given looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    public static Handler asHandler(Looper looper) {
        return new Handler(looper);
    }
}
