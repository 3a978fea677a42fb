package unnamed;

import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.util.Log;

import com.zalledex.ringtone.util.EditTagActivity;

/**
 * Shows the system's write-access dialog of a RecoverableSecurityException; its answer comes back
 * to onActivityResult with request code 1003.
 */
public final class ErrorDialogRunnable implements Runnable {
    public final EditTagActivity activity;
    public final RecoverableSecurityException exception;

    // kind 13, the write-access request, is the only kind.
    public ErrorDialogRunnable(int kind, EditTagActivity activity, RecoverableSecurityException exception) {
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            IntentSender sender = this.exception.getUserAction().getActionIntent().getIntentSender();
            this.activity.startIntentSenderForResult(sender, 1003, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("ErrorDialogRunnable", "Failed to ask for write access", e);
            this.activity.showFailure();
        }
    }
}
