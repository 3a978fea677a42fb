/*
 * Robolectric tests drive EditTagActivity through opening, cancelling and saving tags on MP3 and
 * WAV files, then check the file bytes, the media scanner paths, the MusicID3 row and the result
 * intent. Each file lives in a TemporaryFolder. The Docs provider serves one file behind any
 * content URI and can refuse the first write, so the activity's permission request path runs. The
 * helpers open the activity with fixed extras, fill in the title and album and click OK. waitFor
 * then polls while idling the main looper, since the save completes asynchronously. The last test
 * shadows FileUtils.copyFile so the copy-back fails and the activity must ask for a document tree
 * grant.
 */
package com.zalledex.ringtone.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.*;
import android.view.View;

import com.zalledex.ringtone.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.function.BooleanSupplier;

import unnamed.FileUtils;
import unnamed.MediaScanListener;
import unnamed.MusicDbHelper;

@RunWith(RobolectricTestRunner.class)
public class TagEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // One file behind any URI (MediaStore or a document tree).
    public static class Docs extends ContentProvider {
        /**
         * These are static because Robolectric creates the provider instance itself, so tests set
         * them before setupContentProvider. deny only works once: the first write-mode open clears
         * it, so the retry after a grant goes through.
         */
        static File file; static boolean deny;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Every query returns this same single row, whatever the URI or projection. The
            // activity shows it joined as "Music/a.mp3".
            MatrixCursor c = new MatrixCursor(new String[]{"relative_path", "_display_name"});
            c.addRow(new Object[]{"Music/", "a.mp3"});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            // contains("w") matches "w", "rw" and "wt", so read-only opens are never refused.
            if (deny && mode.contains("w")) {
                deny = false;
                throw new RecoverableSecurityException(new SecurityException(), "ask", new RemoteAction(Icon.createWithData(new byte[1], 0, 1),
                        "t", "d", PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));
            }
            // parseMode turns the string mode into flags, so a mode with "t" truncates the backing
            // file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // Eight MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes), no tag.
    static byte[] mp3() {
        // Eight frames of 417 bytes make 3336 bytes; only the 4 header bytes of each frame are set
        // and the rest stay zero.
        byte[] b = new byte[417 * 8];
        // The headers land at offsets 0, 417, 834 and so on, up to 2919.
        for (int i = 0; i < b.length; i += 417) System.arraycopy(new byte[]{-1, -5, -112, -60}, 0, b, i, 4);
        return b;
    }

    static byte[] wav() {
        // The buffer is a 44-byte header plus 800 zero data bytes. The RIFF size is 836, which is
        // 844 minus 8, and the data chunk size is 800.
        return ByteBuffer.allocate(844).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(836).put("WAVEfmt ".getBytes())
                .putInt(16).putInt(0x10001).putInt(8000).putInt(16000).putInt(0x100002).put("data".getBytes()).putInt(800).array();
    }

    File file(String name, byte[] bytes) throws Exception {
        return Files.write(tmp.getRoot().toPath().resolve(name), bytes).toFile();
    }

    /**
     * The activity always receives title "Old" and pos 3. artistID 7 is added only when artistId
     * is true, and without it the tests expect the MusicID3 row with this id to be updated.
     */
    static EditTagActivity open(Uri data, String type, long id, boolean artistId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditTagActivity.class).setData(data)
                .putExtra("title", "Old").putExtra("type", type).putExtra("id", id).putExtra("pos", 3);
        if (artistId) i.putExtra("artistID", 7L);
        // setup() runs create, start and resume, so the views are ready for the tests.
        return Robolectric.buildActivity(EditTagActivity.class, i).setup().get();
    }

    /**
     * Only the title varies between tests; the album is always "Alb", which the database test
     * reads back.
     */
    static void save(EditTagActivity a, String title) {
        a.titleEdit.setText(title);
        a.albumEdit.setText("Alb");
        a.findViewById(R.id.btOK).performClick();
    }

    /**
     * This polls up to 3000 times at 10 ms, about 30 s, idling the main looper each round so
     * posted work such as toasts and finish() can run. The final assert fails the test on a
     * timeout.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static String title(File f) throws Exception {
        return AudioFileIO.read(f).getTag().getFirst(FieldKey.TITLE);
    }

    @Test
    public void opensWithBannerAndCancelWritesNothing() throws Exception {
        File f = file("a.mp3", mp3());
        // A bare file path with no scheme is passed as the data URI.
        EditTagActivity a = open(Uri.parse(f.getPath()), "mp3", 1, true);
        ShadowLooper.idleMainLooper();
        assertEquals("Old", a.titleEdit.getText().toString());
        // The banner must be the first child of its container once the looper has idled.
        assertSame(a.adView, a.adContainer.getChildAt(0));

        a.findViewById(R.id.btCancel).performClick();
        assertTrue(a.isFinishing());
        // Cancelling must leave the file byte-for-byte unchanged.
        assertArrayEquals(mp3(), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void savesMp3AndWavTags() throws Exception {
        for (String name : new String[]{"a.mp3", "b.wav"}) {
            File f = file(name, name.endsWith("mp3") ? mp3() : wav());
            // substring(2) turns "a.mp3" into "mp3" and "b.wav" into "wav", which become the type
            // extra.
            EditTagActivity a = open(Uri.parse(f.getPath()), name.substring(2), 1, true);
            save(a, "New " + name);
            // A scan of the edited path is the signal that the save has finished.
            waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(f.getPath()));
            assertEquals("New " + name, title(f));
            // Copying onto a directory is expected to return false rather than throw.
            assertFalse(FileUtils.copyFile(f, tmp.getRoot()));

            // Simulating the scanner callback is what finishes the activity.
            new MediaScanListener(a).onScanCompleted(f.getPath(), null);
            ShadowLooper.idleMainLooper();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void noArtistIdUpdatesRowOrFails() throws Exception {
        // An empty row is inserted through the "path" null-column hack, and its rowid serves as
        // the id extra.
        long id = new MusicDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("MusicID3", "path", new ContentValues());
        EditTagActivity a = open(Uri.parse(file("a.mp3", mp3()).getPath()), "mp3", id, false);
        save(a, "Row");
        waitFor(a::isFinishing);
        assertEquals("Alb", DatabaseUtils.stringForQuery(new MusicDbHelper(a).getReadableDatabase(), "SELECT album FROM MusicID3 WHERE _id=?", new String[]{String.valueOf(id)}));
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("Row", r.getStringExtra("title"));
        assertEquals(3, r.getIntExtra("pos", 0));
        assertEquals(id, r.getLongExtra("id", 0));

        // The id is 99 past the inserted row, so no row matches. The save must show the failure
        // toast, hide the progress bar and keep the activity open.
        EditTagActivity b = open(Uri.parse(file("b.mp3", mp3()).getPath()), "mp3", id + 99, false);
        save(b, "None");
        waitFor(() -> b.getString(R.string.tag_save_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, b.progressBar.getVisibility());
        assertFalse(b.isFinishing());
    }

    @Test
    public void contentUriAsksWriteAccessThenSaves() throws Exception {
        Docs.file = file("c.mp3", mp3());
        Docs.deny = true;
        Robolectric.setupContentProvider(Docs.class, "tagtest");
        EditTagActivity a = open(Uri.parse("content://tagtest/1"), "mp3", 1, true);
        // The path view joins relative_path and _display_name from Docs.query.
        assertEquals("Music/a.mp3", a.pathView.getText().toString());
        save(a, "Granted");
        waitFor(() -> shadowOf(a).getLastIntentSenderRequest() != null);
        // 1003 is the request code the activity uses when it launches the intent sender from the
        // RecoverableSecurityException.
        assertEquals(1003, shadowOf(a).getLastIntentSenderRequest().requestCode);

        // The grant is delivered directly. deny was already cleared, so the second write-mode open
        // succeeds.
        a.onActivityResult(1003, Activity.RESULT_OK, null);
        waitFor(a::isFinishing);
        assertEquals("Granted", title(Docs.file));

        // A shorter file replaces the whole document; no old bytes stay behind it.
        assertTrue(a.writeToUri(Uri.parse("content://tagtest/1"), file("s.mp3", mp3())));
        assertArrayEquals(mp3(), Files.readAllBytes(Docs.file.toPath()));
    }

    // Storage refusing direct writes (Android 11+); root would write a read-only file.
    @Implements(FileUtils.class)
    public static class NoCopyBack {
        @Implementation
        protected static boolean copyFile(File from, File to) throws IOException {
            // The copy succeeds only when the target name starts with "temp.", so copying into a
            // temp file works but copying back over the original reports false.
            return to.getName().startsWith("temp.") && Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING) != null;
        }
    }

    /**
     * Instrumenting the "unnamed" package lets Robolectric apply NoCopyBack to FileUtils there.
     */
    @Test
    @Config(instrumentedPackages = "unnamed", shadows = NoCopyBack.class)
    public void copyBackThatCannotWriteAsksForFolderGrant() throws Exception {
        File f = file("a.mp3", mp3());
        EditTagActivity a = open(Uri.parse(f.getPath()), "mp3", 1, true);
        save(a, "Tree");
        // The peek does not consume the request; the following getNext call does.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, ask.getAction());

        // An empty d.mp3 backs the granted tree, so its title can only come from the activity
        // writing the whole tagged file into it.
        Docs.file = file("d.mp3", new byte[0]);
        // This authority matches the tree URI returned below, so the activity's writes resolve to
        // Docs.
        Robolectric.setupContentProvider(Docs.class, "com.android.externalstorage.documents");
        Intent tree = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic"));
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, tree);
        // The scan is still reported for the original path f, not for the document.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(f.getPath()));
        assertEquals("Tree", title(Docs.file));
    }
}
