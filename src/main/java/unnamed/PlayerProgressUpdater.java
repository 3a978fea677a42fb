/*
 * Feeds a MediaPlayer's position into two text views and a progress bar from the main thread.
 * start reads the duration once and then posts ActionTask case 22 to the main handler.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PlayerProgressUpdater {
    public final MediaPlayer player;
    public final TextView positionText;
    public final TextView durationText;
    public final ProgressBar progressBar;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int duration;

    public PlayerProgressUpdater(MediaPlayer player, TextView positionText, TextView durationText, ProgressBar progressBar) {
        this.player = player;
        this.positionText = positionText;
        this.durationText = durationText;
        this.progressBar = progressBar;
    }

    public void start() {
        this.duration = this.player.getDuration();
        this.handler.post(new ActionTask(this, 22));
    }

    public static String formatTime(PlayerProgressUpdater updater, int ms) {
        // Shows minutes and zero-padded seconds in the position view's locale; for example, 125000
        // ms gives 2:05.
        return String.format(updater.positionText.getTextLocale(), "%d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
