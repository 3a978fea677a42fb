/*
 * Ends a recording once its file is saved: on the recorder's UI thread it shows the file path,
 * returns the URI as the data of an OK result and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zalledex.ringtone.R;
import com.zalledex.ringtone.myrecorder.SoundRecorder;

import java.io.File;

public final class RecordingUtils {
    // Called on the tagging thread.
    public static void onRecordingSaved(SoundRecorder recorder, File file, Uri uri) {
        recorder.runOnUiThread(() -> {
            Toast.makeText(recorder, recorder.getString(R.string.recording_saved, file.getPath()), Toast.LENGTH_LONG).show();
            recorder.setResult(Activity.RESULT_OK, new Intent().setData(uri));
            recorder.finish();
        });
    }
}
