/*
 * Copies the file behind a StorageRef to the path of the destination URI in 8192-byte chunks. It
 * then completes failureListeners with the IOException or successListeners with this download.
 * tryStart lets a caller claim a fresh download once, and run does the copy on the calling thread.
 */
package unnamed;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local stand-in for the cloud storage's file download: copies the referenced file to a file URI,
 * then calls the success or the failure listeners.
 */
public final class FileDownload {
    public final ListenerQueue successListeners = new ListenerQueue();
    public final ListenerQueue failureListeners = new ListenerQueue();
    private final StorageRef source;
    private final Uri destination;
    private int state;

    public FileDownload(StorageRef source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * Only the first caller, while state is still 0, sets the state and gets true; later calls get
     * false and leave the state alone.
     */
    public synchronized boolean tryStart(int queuedState) {
        boolean isNew = state == 0;
        if (isNew) {
            state = queuedState;
        }
        return isNew;
    }

    public void run() {
        try (InputStream in = new FileInputStream(source.file);
             OutputStream out = new FileOutputStream(destination.getPath())) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Only one of the two queues is ever completed, because the return skips the success
            // call.
            failureListeners.complete(e);
            return;
        }
        // Runs after try-with-resources has closed both streams, so the copy is fully written when
        // listeners see it; a failed close goes to the catch instead.
        successListeners.complete(this);
    }
}
