/*
 * On a failed download task, posts ViewModelAction with this listener's kind to the view model's
 * handler. The failure is then handled on the handler's thread, not the callback's.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailureListener implements OnFailureListener {
    private final MusicPlayerViewModel viewModel;
    private final int kind;

    public DownloadFailureListener(MusicPlayerViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        viewModel.handler.post(new ViewModelAction(viewModel, kind));
    }
}
