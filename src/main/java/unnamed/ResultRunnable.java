package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalledex.ringtone.R;
import com.zalledex.ringtone.util.EditTagActivity;

/**
 * Ends a save on the UI thread: kind 0 reports a failure and keeps the screen open, kind 1 hands
 * the new tags back to the caller and closes the screen.
 */
public final class ResultRunnable implements Runnable {
    public final EditTagActivity activity;
    public final int kind;

    public ResultRunnable(EditTagActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            this.activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.activity, R.string.tag_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("title", this.activity.titleEdit.getText().toString());
        result.putExtra("artist", this.activity.artistEdit.getText().toString());
        result.putExtra("album", this.activity.albumEdit.getText().toString());
        result.putExtra("pos", this.activity.position);
        result.putExtra("id", this.activity.musicId);
        this.activity.setResult(Activity.RESULT_OK, result);
        this.activity.finish();
    }
}
