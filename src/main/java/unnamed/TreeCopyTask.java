package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zalledex.ringtone.util.EditTagActivity;

import java.io.File;

/**
 * Copies the edited temp file into its document in a granted tree, then ends the save as saveTags
 * ends a file-path save.
 */
public final class TreeCopyTask implements Runnable {
    public EditTagActivity activity;
    public Uri documentUri;

    @Override
    public void run() {
        EditTagActivity activity = this.activity;
        if (!activity.writeToUri(this.documentUri, new File(activity.tempPath))) {
            activity.showFailure();
        } else if (activity.artistId == -1314520L) {
            activity.updateDatabase(activity.titleEdit.getText().toString(), activity.artistEdit.getText().toString(), activity.albumEdit.getText().toString());
        } else {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{activity.sourcePath}, null, new MediaScanListener(activity));
        }
    }
}
