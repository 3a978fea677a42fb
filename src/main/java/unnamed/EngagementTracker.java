package unnamed;

import android.content.SharedPreferences;

import java.util.List;
import java.util.TimeZone;

// Engagement events wait in pending, under lock, until an activity has resumed.
public final class EngagementTracker {
    public static final Object lock = new Object();
    public static boolean resumed;
    public static List<PendingEvent> pending = EmptyEventList.instance;

    public static long dayIndex(long millis, TimeZone zone) {
        return Math.floorDiv(millis + zone.getOffset(millis), 86400000L);
    }

    // Back on day 7, back on day 2, opened before, or new.
    public static String userStage(SharedPreferences prefs) {
        if (prefs.getBoolean("engagement_d7_tracked", false)) {
            return "day_7";
        }
        if (prefs.getBoolean("engagement_d2_tracked", false)) {
            return "day_2";
        }
        return prefs.getBoolean("engagement_first_open_tracked", false) ? "returning" : "new";
    }
}
