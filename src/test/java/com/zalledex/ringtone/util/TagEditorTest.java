package com.zalledex.ringtone.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.zalledex.ringtone.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.*;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.MediaScanListener;
import unnamed.MusicDbHelper;

@RunWith(RobolectricTestRunner.class)
public class TagEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    // Serves one file for any URI, as MediaStore or a document tree would.
    public static class Docs extends ContentProvider {
        static File file;
        static boolean deny;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"relative_path", "_display_name"});
            c.addRow(new Object[]{"Music/", "a.mp3"});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            if (deny && mode.contains("w")) {
                deny = false;
                PendingIntent pi = PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                throw new RecoverableSecurityException(new SecurityException(), "ask", new RemoteAction(Icon.createWithData(new byte[1], 0, 1), "t", "d", pi));
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // Eight MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each) and no tag.
    static byte[] mp3() {
        byte[] b = new byte[417 * 8];
        for (int i = 0; i < b.length; i += 417) {
            b[i] = (byte) 0xFF; b[i + 1] = (byte) 0xFB; b[i + 2] = (byte) 0x90; b[i + 3] = (byte) 0xC4;
        }
        return b;
    }

    static byte[] wav() {
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(8000);
        return b.array();
    }

    File file(String name, byte[] bytes) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    static EditTagActivity open(Uri data, String type, long id, boolean withArtistId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditTagActivity.class).setData(data)
                .putExtra("title", "Old").putExtra("artist", "A0").putExtra("type", type).putExtra("id", id).putExtra("pos", 3);
        if (withArtistId) i.putExtra("artistID", 7L);
        return Robolectric.buildActivity(EditTagActivity.class, i).setup().get();
    }

    static void save(EditTagActivity a, String title) {
        a.titleEdit.setText(title);
        a.artistEdit.setText("Art");
        a.albumEdit.setText("Alb");
        a.findViewById(R.id.btOK).performClick();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String title(File f) throws Exception {
        return AudioFileIO.read(f).getTag().getFirst(FieldKey.TITLE);
    }

    @Test
    public void opensOnPathWithBannerAndCancelClosesWithoutWriting() throws Exception {
        File f = file("a.mp3", mp3());
        EditTagActivity a = open(Uri.parse(f.getPath()), "mp3", 1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Old", a.titleEdit.getText().toString());
        assertEquals(f.getPath(), a.pathView.getText().toString());
        assertSame(a.adView, a.adContainer.getChildAt(0));

        a.titleEdit.setText("Changed");
        a.findViewById(R.id.btCancel).performClick();
        assertTrue(a.isFinishing());
        assertArrayEquals(mp3(), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void savesMp3AndWavTagsAndReturnsThem() throws Exception {
        for (String name : new String[]{"a.mp3", "b.wav"}) {
            File f = file(name, name.endsWith("mp3") ? mp3() : wav());
            EditTagActivity a = open(Uri.parse(f.getPath()), name.substring(2), 5, true);
            save(a, "New " + name);
            waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(f.getPath()));
            assertEquals("New " + name, title(f));

            new MediaScanListener(a).onScanCompleted(f.getPath(), null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.isFinishing());
            Intent result = shadowOf(a).getResultIntent();
            assertEquals("New " + name, result.getStringExtra("title"));
            assertEquals(3, result.getIntExtra("pos", 0));
            assertEquals(5, result.getLongExtra("id", 0));
        }
    }

    @Test
    public void withoutArtistIdUpdatesMusicRowOrReportsFailure() throws Exception {
        ContentValues row = new ContentValues();
        row.put("title", "Old");
        long id = new MusicDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("MusicID3", null, row);
        EditTagActivity a = open(Uri.parse(file("a.mp3", mp3()).getPath()), "mp3", id, false);
        save(a, "Row");
        waitFor(a::isFinishing);
        assertEquals("Alb", DatabaseUtils.stringForQuery(new MusicDbHelper(a).getReadableDatabase(), "SELECT album FROM MusicID3 WHERE _id=" + id, null));
        assertEquals("Row", shadowOf(a).getResultIntent().getStringExtra("title"));

        EditTagActivity b = open(Uri.parse(file("b.mp3", mp3()).getPath()), "mp3", id + 99, false);
        save(b, "None");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(b.getString(R.string.tag_save_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.progressBar.getVisibility());
        assertFalse(b.isFinishing());
    }

    @Test
    public void contentUriSaveAsksForWriteAccessThenWrites() throws Exception {
        Docs.file = file("c.mp3", mp3());
        Docs.deny = true;
        Robolectric.setupContentProvider(Docs.class, "tagtest");
        EditTagActivity a = open(Uri.parse("content://tagtest/audio/1"), "mp3", 1, true);
        assertEquals("Music/a.mp3", a.pathView.getText().toString());
        save(a, "Granted");
        waitFor(() -> shadowOf(a).getLastIntentSenderRequest() != null);
        assertEquals(1003, shadowOf(a).getLastIntentSenderRequest().requestCode);

        a.onActivityResult(1003, Activity.RESULT_OK, null);
        waitFor(a::isFinishing);
        assertEquals("Granted", title(Docs.file));
    }

    @Test
    public void copyBackThatCannotWriteAsksForFolderGrant() throws Exception {
        // A running program can't be opened for writing, even by root: the source is a copy of
        // sleep with MPEG frames after it, kept running during the save.
        File busy = file("busy.mp3", Files.readAllBytes(new File("/bin/sleep").toPath()));
        Files.write(busy.toPath(), mp3(), java.nio.file.StandardOpenOption.APPEND);
        busy.setExecutable(true);
        Process running = new ProcessBuilder(busy.getPath(), "30").start();
        try {
            EditTagActivity a = open(Uri.parse(busy.getPath()), "mp3", 1, true);
            save(a, "Tree");
            waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, ask.intent.getAction());

            Docs.file = file("d.mp3", new byte[0]);
            Robolectric.setupContentProvider(Docs.class, "com.android.externalstorage.documents");
            Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic");
            shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(tree));
            waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(busy.getPath()));
            assertEquals("Tree", title(Docs.file));
        } finally {
            running.destroy();
        }
    }
}
