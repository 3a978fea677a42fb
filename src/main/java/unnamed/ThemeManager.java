package unnamed;

import android.app.ActivityThread;
import android.app.UiModeManager;
import android.os.Build;

public final class ThemeManager {
    /**
     * -1 follows the system, 1 is light, 2 is dark. The call carries no context, so the mode is
     * set on the running application's UiModeManager (API 31 and up).
     */
    public static void applyNightMode(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityThread.currentApplication().getSystemService(UiModeManager.class)
                    .setApplicationNightMode(mode == -1 ? UiModeManager.MODE_NIGHT_AUTO : mode);
        }
    }
}
