package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

public final class AppUtils {
    // The app's default preferences, the same file MyApplication reads as "<package>_preferences".
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // A heap class of 192 MB or less asks for a start delay before the ads initialisation.
    public static boolean needsStartDelay(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() <= 192;
    }

    // A device flagged low-RAM asks for the longer delay.
    public static boolean needsLongStartDelay(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }
}
