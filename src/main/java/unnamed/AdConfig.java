package unnamed;

import android.net.Uri;

/**
 * Process-wide ad, consent, theme and ringtone-save state.
 */
public final class AdConfig {
    public static volatile boolean adFree;
    public static volatile boolean hasUserConsent;
    // Set by the ads initialisation once the ads SDK is ready.
    public static volatile boolean adsEnabled;
    // Stands for a remove-ads purchase. There is no billing here, so it stays false unless a test
    // sets it.
    public static volatile boolean adsRemoved;
    public static int themeMode = -1;
    // The save result that means the output file could not be written.
    public static final int tempErrorCode = 1;
    public static boolean ringtoneSaved;
    public static Uri savedSound;
    public static double savedDuration;
    public static boolean savedOptionSelected;
}
