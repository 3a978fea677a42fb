/*
 * Builds the default-importance channel my_record_channel, named Recording, and offers separate
 * setters for red lights, the default notification sound and vibration. Each setter changes only
 * the channel object, and its settings take effect once the channel is created through
 * NotificationManager.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.provider.Settings;

public final class NotificationChannelUtils {
    public static NotificationChannel createChannel() {
        return new NotificationChannel("my_record_channel", "Recording", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void applyLights(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
    }

    public static void applySound(NotificationChannel channel) {
        // The NOTIFICATION usage lets the system play the sound through the notification stream.
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
