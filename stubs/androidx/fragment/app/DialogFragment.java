/*
 * Dismisses the dialog, then posts an ActionTask for this fragment to the main thread.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import unnamed.ActionTask;

/**
 * Stand-in for AndroidX DialogFragment.
 */
public class DialogFragment {
    public Dialog mDialog;
    public DialogInterface.OnDismissListener mOnDismissListener;

    public void dismiss() {
        this.mDialog.dismiss();
        new Handler(Looper.getMainLooper()).post(new ActionTask(this, 8));
    }
}
