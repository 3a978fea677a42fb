/*
 * Tests MusicPlayerViewModel downloads, using a temporary folder as storage through the
 * ringtone.storage.dir system property. Observers append every status, message and file value to
 * lists. await polls with main-looper idling until a list reaches a given size, because results
 * arrive as posts. The last test checks that LiveValue delivers only the latest of several pending
 * posts.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;

import com.zalledex.ringtone.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecDlDownloadTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> status = new ArrayList<>();
    private final List<Object> messages = new ArrayList<>();
    private final List<Object> files = new ArrayList<>();

    private MusicPlayerViewModel viewModel() {
        // The property must be set before the view model is constructed; @After clears it so it
        // cannot leak into other tests.
        System.setProperty("ringtone.storage.dir", storage.getRoot().getPath());
        MusicPlayerViewModel vm = new MusicPlayerViewModel(context);
        vm.downloadStatus.observe(status::add);
        vm.message.observe(messages::add);
        vm.downloadedFile.observe(files::add);
        return vm;
    }

    @After
    public void clearStorage() {
        System.clearProperty("ringtone.storage.dir");
    }

    private void await(List<Object> list, int size) throws InterruptedException {
        // This waits at most 500 rounds of 10 ms and asserts nothing itself; on a timeout, the
        // assertions that follow fail.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void downloadCopiesAndPublishes() throws Exception {
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(new File(storage.newFolder("music"), "track.mp3").toPath(), bytes);
        // The second source has no extension.
        Files.write(new File(storage.getRoot(), "music/jingle").toPath(), bytes);
        MusicPlayerViewModel vm = viewModel();
        vm.download("music/track.mp3");
        await(status, 2);
        File out = (File) files.get(0);
        assertEquals("track.mp3", out.getName());
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
        assertEquals(Arrays.asList(DownloadStatus.DOWNLOADING, DownloadStatus.DOWNLOAD_COMPLETE), status);
        // The message is the completion text, a newline, then the output's absolute path.
        assertEquals(context.getString(R.string.text_download_complete) + "\n" + out.getAbsolutePath(), messages.get(0));

        vm.download("music/jingle");
        await(files, 2);
        // A source without an extension is saved with ".mp3" appended.
        assertEquals("jingle.mp3", ((File) files.get(1)).getName());
    }

    @Test
    public void failuresPostTheirMessages() throws Exception {
        MusicPlayerViewModel vm = viewModel();
        vm.download("music/missing.mp3");
        await(messages, 1);
        assertEquals(context.getString(R.string.text_download_failed), messages.get(0));
        // A failed download ends with status IDLE.
        assertEquals(DownloadStatus.IDLE, status.get(1));

        // A directory already holds the output name in the public Downloads folder, so the output
        // file cannot be created there.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "taken.mp3").mkdirs();
        vm.download("music/taken.mp3");
        await(messages, 2);
        assertEquals(context.getString(R.string.text_no_output_file), messages.get(1));

        // A null path fails during setup, before any copy starts.
        vm.download(null);
        await(messages, 3);
        assertEquals(context.getString(R.string.text_download_setup_failed), messages.get(2));
    }

    @Test
    public void twoPostsDeliverOnlyTheLast() {
        LiveValue value = new LiveValue();
        List<Object> seen = new ArrayList<>();
        value.observe(seen::add);
        value.post("first");
        value.post("second");
        shadowOf(getMainLooper()).idle();
        // Both posts come before the looper runs, so the observer sees only "second".
        assertEquals(Arrays.asList("second"), seen);
    }
}
