package unnamed;

import com.zalledex.ringtone.util.EditTagActivity;

/**
 * Reports the MusicID3 update on the UI thread: a success ends the save like any other, no
 * matching row is a failure.
 */
public final class SaveResultRunnable implements Runnable {
    public final EditTagActivity activity;
    public final boolean updated;

    // kind 0, the database update, is the only kind.
    public SaveResultRunnable(EditTagActivity activity, boolean updated, int kind) {
        this.activity = activity;
        this.updated = updated;
    }

    @Override
    public void run() {
        new ResultRunnable(this.activity, this.updated ? 1 : 0).run();
    }
}
