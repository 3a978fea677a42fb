/*
 * Fills a new DisplayMetrics from the given display and returns it, sparing callers the
 * out-parameter.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.Display;

public final class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
