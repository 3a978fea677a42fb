/*
 * Runs EmojiLoaderHolder under Robolectric twice: first with no font provider, where it reports a
 * failure, then with a system content provider registered for the emoji font action, where it
 * hands back a Typeface. A Recorder captures whichever callback fires, together with its thread.
 * load waits up to ten seconds for that callback and then checks that the loading thread has
 * ended. The provider serves a .ttf file copied from the host's font folder.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.*;
import java.nio.file.*;
import java.util.concurrent.*;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class WorkEmojiFontTest {
    /**
     * Static so that the provider, which Robolectric builds by class, can open it; it is set only
     * in the second half of the test.
     */
    static File font;

    public static class FontProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // A single result row with _ID and FILE_ID both 1; openFile ignores the Uri and serves
            // the copied font for any request.
            MatrixCursor c = new MatrixCursor(new String[] {Columns._ID, Columns.FILE_ID});
            c.addRow(new Object[] {1, 1});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Completes result with either the Typeface or the Throwable and records the thread the
     * callback ran on, so load can wait for that thread to end.
     */
    static class Recorder extends PlatformCompat {
        final CompletableFuture<Object> result = new CompletableFuture<>();
        Thread thread;
        @Override public void onLoaded(Typeface f) { end(f); }
        @Override public void onLoadFailed(Throwable e) { end(e); }
        void end(Object r) { thread = Thread.currentThread(); result.complete(r); }
    }

    Object load() throws Exception {
        Recorder r = new Recorder();
        new EmojiLoaderHolder(RuntimeEnvironment.getApplication()).load(r);
        // get throws TimeoutException if neither callback fires within ten seconds, which fails
        // the test.
        Object result = r.result.get(10, TimeUnit.SECONDS);
        // The pool was shut down, so its thread ends.
        r.thread.join(5000);
        assertFalse(r.thread.isAlive());
        return result;
    }

    @Test
    public void loadsFontFromProviderOnly() throws Exception {
        // Before any provider is registered, loading ends in onLoadFailed with this message.
        assertEquals("EmojiCompat font provider not available on this device.", ((Throwable) load()).getMessage());
        try (Stream<Path> fonts = Files.walk(Path.of("/usr/share/fonts"))) {
            font = File.createTempFile("font", null);
            // Needs at least one .ttf file under /usr/share/fonts on the host; findFirst().get()
            // throws NoSuchElementException otherwise.
            Files.copy(fonts.filter(p -> p.toString().endsWith(".ttf")).findFirst().get(), font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.fonts";
        info.packageName = "test.app";
        info.name = FontProvider.class.getName();
        info.applicationInfo = new ApplicationInfo();
        // The package manager shadow now reports a provider flagged as a system app for the emoji
        // font action, and buildContentProvider attaches FontProvider under the authority
        // test.fonts, so queries to that authority reach it.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateProvider(info);
        pm.addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Robolectric.buildContentProvider(FontProvider.class).create(info);
        assertTrue(load() instanceof Typeface);
    }
}
