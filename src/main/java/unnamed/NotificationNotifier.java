/*
 * Posts notifications through the system NotificationManager under the fixed ID 1.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationNotifier {
    public static final int ID = 1;
    private final NotificationManager manager;

    public NotificationNotifier(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(Notification notification) {
        // Reusing the same ID replaces the notification shown earlier instead of adding another
        // one.
        manager.notify(ID, notification);
    }
}
