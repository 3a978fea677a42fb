/*
 * Holds three LiveValues for download status, messages and the downloaded file, plus a main-thread
 * Handler and a local StorageRef. download sets the status to DOWNLOADING on the main thread and
 * starts a new thread that runs TaskRunner case 3 for the URL. createOutputFile prepares an empty
 * file in the public Downloads folder.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MusicPlayerViewModel {
    public final LiveValue downloadStatus = new LiveValue();
    public final LiveValue message = new LiveValue();
    public final LiveValue downloadedFile = new LiveValue();
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StorageRef storage;

    public MusicPlayerViewModel(Context context) {
        this.context = context;
        // The storage's local folder: system property "ringtone.storage.dir", else files/storage.
        storage = new StorageRef(new File(System.getProperty("ringtone.storage.dir",
                new File(context.getFilesDir(), "storage").getPath())));
    }

    // Made, or emptied when it exists.
    public static File createOutputFile(String name, String extension) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is not checked; a missing folder shows up as the IOException below,
        // which gives null.
        dir.mkdirs();
        // name and extension are joined as given, so the extension needs its own dot; for example,
        // "song" and ".mp3" give song.mp3.
        File file = new File(dir, name + extension);
        try {
            new FileOutputStream(file).close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    // Called on the main thread.
    public void download(String url) {
        // setValue calls the observers at once on this thread, before the worker thread starts.
        downloadStatus.setValue(DownloadStatus.DOWNLOADING);
        new Thread(new TaskRunner(this, url, DownloadStatus.DOWNLOADING, 3)).start();
    }
}
