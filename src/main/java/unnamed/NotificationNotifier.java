package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationNotifier {
    // The recording warning's id: each tick replaces the one shown.
    public static final int ID = 1;
    private final NotificationManager manager;

    public NotificationNotifier(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(Notification notification) {
        manager.notify(ID, notification);
    }
}
