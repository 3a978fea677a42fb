package unnamed;

import android.content.Context;

public final class RecordingFormat {
    // Preference "record_mp4": AAC in MPEG-4 (.m4a) when true, the default; AMR (.amr) when false.
    public static boolean isMp4(Context context) {
        return AppUtils.getPreferences(context).getBoolean("record_mp4", true);
    }
}
