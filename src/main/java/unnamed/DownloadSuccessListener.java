/*
 * On a successful download task, runs TaskRunner kind 2 with the view model, file and status.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

public final class DownloadSuccessListener implements OnSuccessListener<Object> {
    private final MusicPlayerViewModel viewModel;
    private final File file;
    private final DownloadStatus status;

    // This listener has one job, so kind is not kept.
    public DownloadSuccessListener(MusicPlayerViewModel viewModel, File file, DownloadStatus status, int kind) {
        this.viewModel = viewModel;
        this.file = file;
        this.status = status;
    }

    @Override
    public void onSuccess(Object result) {
        // Runs in place on the callback's thread, unlike the failure path, which posts to the
        // handler.
        new TaskRunner(viewModel, file, status, 2).run();
    }
}
