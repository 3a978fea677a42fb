package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppUtils {
    // The app's default preferences, the same file MyApplication reads as "<package>_preferences".
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
