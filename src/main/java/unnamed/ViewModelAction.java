/*
 * Reports a failed download step: it puts the text for its kind in the view model's message and
 * returns the download status to IDLE.
 */
package unnamed;

import com.zalledex.ringtone.R;

// Kind 5: no output file, 6: the set-up failed, 1: the download failed.
public final class ViewModelAction implements Runnable {
    private final MusicPlayerViewModel viewModel;
    private final int kind;

    public ViewModelAction(MusicPlayerViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 5 or 6 falls through to the download-failed text.
        int text = kind == 5 ? R.string.text_no_output_file
                : kind == 6 ? R.string.text_download_setup_failed : R.string.text_download_failed;
        viewModel.message.setValue(viewModel.context.getString(text));
        viewModel.downloadStatus.setValue(DownloadStatus.IDLE);
    }
}
