package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class WorkEmojiFontTest {
    static File font;

    public static class FontProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {Columns._ID, Columns.FILE_ID, Columns.RESULT_CODE});
            c.addRow(new Object[] {1, 1, 0});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri u, String m) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static class Recorder extends PlatformCompat {
        final CountDownLatch done = new CountDownLatch(1);
        Typeface font;
        Throwable failure;
        Thread thread;
        @Override public void onLoaded(Typeface f) { font = f; end(); }
        @Override public void onLoadFailed(Throwable e) { failure = e; end(); }
        void end() { thread = Thread.currentThread(); done.countDown(); }
    }

    Recorder load() throws Exception {
        Recorder r = new Recorder();
        new EmojiLoaderHolder(RuntimeEnvironment.getApplication()).load(r);
        assertTrue(r.done.await(10, TimeUnit.SECONDS));
        // The pool is shut down after the report, so its thread ends.
        r.thread.join(5000);
        assertFalse(r.thread.isAlive());
        return r;
    }

    @Test
    public void loadsFontFromInstalledProvider() throws Exception {
        font = File.createTempFile("emoji", ".ttf");
        Files.copy(Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), new java.io.FileOutputStream(font));
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.fonts";
        info.packageName = "test.fonts.app";
        info.name = FontProvider.class.getName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = info.packageName;
        pkg.applicationInfo = info.applicationInfo;
        pkg.providers = new ProviderInfo[] {info};
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pkg);
        pm.addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Robolectric.buildContentProvider(FontProvider.class).create(info);
        assertNotNull(load().font);
    }

    @Test
    public void failsWithoutProvider() throws Exception {
        Recorder r = load();
        assertNull(r.font);
        assertEquals("EmojiCompat font provider not available on this device.", r.failure.getMessage());
    }
}
