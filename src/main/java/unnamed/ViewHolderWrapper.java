/*
 * Holds a click listener; hide posts an ActionTask to the main looper, so the task runs there
 * whatever thread calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ViewHolderWrapper {
    public final View.OnClickListener listener;

    public ViewHolderWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    // From any thread.
    public void hide() {
        new Handler(Looper.getMainLooper()).post(new ActionTask(this, 12));
    }
}
