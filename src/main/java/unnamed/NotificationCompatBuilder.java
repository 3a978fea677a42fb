/*
 * Collects a notification's icon, title, priority, content intent and channel, and build passes
 * them to a platform Notification.Builder. The notification field carries only the small icon,
 * which is read back from its icon field at build time.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class NotificationCompatBuilder {
    private final Context context;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public int priority;
    public PendingIntent contentIntent;
    public String channelId;

    public NotificationCompatBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // Caps text at 5120 chars: 6000 chars give the first 5120, while 5120 or fewer come back
        // unchanged.
        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public Notification build() {
        // Channel ids exist from API 26 (O), so on earlier versions channelId is not used.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        return builder.setSmallIcon(notification.icon).setContentTitle(contentTitle)
                .setPriority(priority).setContentIntent(contentIntent).build();
    }
}
