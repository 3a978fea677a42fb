package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zalledex.ringtone.util.EditTagActivity;

/**
 * Ends a file-path save once the media scanner has read the new tags.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final EditTagActivity activity;

    public MediaScanListener(EditTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.activity.runOnUiThread(new ResultRunnable(this.activity, 1));
    }
}
