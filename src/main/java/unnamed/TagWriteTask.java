package unnamed;

import android.net.Uri;
import android.util.Log;

import com.zalledex.ringtone.util.EditTagActivity;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * Resumes a content-URI save once write access is granted: writes the tags into the temp copy,
 * writes the copy back to the URI and reports, then stops its executor.
 */
public final class TagWriteTask implements Runnable {
    public final EditTagActivity activity;
    public final String tempPath;
    public final Uri uri;
    public final String title;
    public final String artist;
    public final String album;
    public final ExecutorService executor;

    public TagWriteTask(EditTagActivity activity, String tempPath, Uri uri, String title, String artist, String album, ExecutorService executor) {
        this.activity = activity;
        this.tempPath = tempPath;
        this.uri = uri;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            File temp = new File(this.tempPath);
            AudioFile audioFile = AudioFileIO.read(temp);
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            tag.setField(FieldKey.TITLE, this.title);
            tag.setField(FieldKey.ARTIST, this.artist);
            tag.setField(FieldKey.ALBUM, this.album);
            audioFile.commit();
            if (!this.activity.writeToUri(this.uri, temp)) {
                this.activity.showFailure();
            } else if (this.activity.artistId == -1314520L) {
                // As in saveTags: without the "artistID" extra the app's own row is updated.
                this.activity.updateDatabase(this.title, this.artist, this.album);
            } else {
                this.activity.runOnUiThread(new ResultRunnable(this.activity, 1));
            }
        } catch (Exception e) {
            Log.e("TagWriteTask", "Failed to write tags after access was granted", e);
            this.activity.showFailure();
        } finally {
            this.executor.shutdown();
        }
    }
}
