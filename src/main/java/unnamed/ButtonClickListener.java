package unnamed;

import android.view.View;

import com.zalledex.ringtone.util.EditTagActivity;

/**
 * The tag editor's buttons: kind 0 is OK, kind 1 is Cancel.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final EditTagActivity owner;
    public final int kind;

    public ButtonClickListener(EditTagActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            this.owner.progressBar.setVisibility(View.VISIBLE);
            // saveTags reads and writes files, so it stays off the UI thread.
            new Thread(() -> EditTagActivity.saveTags(this.owner)).start();
        } else {
            this.owner.finish();
        }
    }
}
