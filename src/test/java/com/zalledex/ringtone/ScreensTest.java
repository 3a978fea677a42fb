/*
 * Robolectric tests of several screens: where banners appear for each ad state, which palette
 * overlay a stored preference picks, what the file browsers and the contact chooser list, and
 * which files a music scan broadcasts and stores. Fixtures are real files under external storage
 * and a contacts provider replaced by TestContacts. resetAds clears the ad flags after each test.
 */
package com.zalledex.ringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalledex.ringtone.download.ImageGridActivity;
import com.zalledex.ringtone.filebrowser.AndroidFileBrowser;
import com.zalledex.ringtone.filebrowser.BrowseFolder;
import com.zalledex.ringtone.filebrowser.HideFolder;
import com.zalledex.ringtone.filebrowser.ShowFolder;
import com.zalledex.ringtone.util.AboutActivity;
import com.zalledex.ringtone.util.ScanMusic;
import com.zalledex.ringtone.util.SettingsActivity;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AdConfig;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Contacts provider registered under the contacts authority for the chooser test. query
     * returns names in list order, or sorted when a sort order is given; the other operations do
     * nothing.
     */
    public static class TestContacts extends ContentProvider {
        /**
         * Set by the test before each query; it is static so the instance Robolectric creates can
         * see it.
         */
        static List<String> names;

        public Cursor query(Uri uri, String[] projection, String where, String[] args, String sortOrder) {
            // MatrixCursor.addRow throws when the row length differs from the column count, so
            // this provider only serves projections with a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            (sortOrder == null ? names.stream() : names.stream().sorted())
                    .forEach(name -> cursor.addRow(new Object[]{name}));
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @After
    public void resetAds() {
        AdConfig.adsRemoved = false;
        AdConfig.adsEnabled = false;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Returns the adapter items in display order, so assertions check both the content and the
     * order.
     */
    private static List<Object> shown(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    // Ten silent MPEG-1 layer III frames (header FF FB 90).
    private static File mp3(File folder, String name) throws Exception {
        folder.mkdirs();
        // 4170 = 10 × 417. Each pass of the loop starts a 417-byte frame with the header bytes,
        // written in their signed forms −1, −5 and −112, and leaves the rest zero.
        byte[] frames = new byte[4170];
        for (int i = 0; i < frames.length; i += 417) {
            frames[i] = -1;
            frames[i + 1] = -5;
            frames[i + 2] = -112;
        }
        return Files.write(new File(folder, name).toPath(), frames).toFile();
    }

    private static SharedPreferences.Editor prefs() {
        return AppUtils.getPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    private static ScanMusic scan(int count) throws Exception {
        ScanMusic scanner = open(ScanMusic.class);
        String end = scanner.getString(R.string.scan_end, count);
        TextView status = scanner.findViewById(R.id.scan_status);
        // Polls up to 500 × 20 ms, about 10 s, until the status shows the end text formatted with
        // the expected file count, then asserts it.
        for (int i = 0; i < 500 && !end.equals(status.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(end, status.getText().toString());
        return scanner;
    }

    @Test
    public void bannerScreens() {
        // State 0 has ads enabled, state 1 has ads neither enabled nor removed, and state 2 has
        // ads removed. All six screens show a banner in state 0, only the three list screens in
        // state 1, and none in state 2.
        for (int state = 0; state < 3; state++) {
            AdConfig.adsEnabled = state == 0;
            AdConfig.adsRemoved = state == 2;
            for (Class<? extends Activity> screen : List.of(AboutActivity.class, SettingsActivity.class,
                    ContactManager.class, ShowFolder.class, HideFolder.class, ImageGridActivity.class)) {
                Activity activity = open(screen);
                FrameLayout container = activity.findViewById(R.id.ad_view_container);
                boolean shown = state == 0
                        || state == 1 && List.of(ContactManager.class, ShowFolder.class, HideFolder.class).contains(screen);
                assertEquals(shown ? 1 : 0, container.getChildCount());
                if (shown) {
                    AdView banner = (AdView) container.getChildAt(0);
                    assertEquals(activity.getString(R.string.ad_banner_unit_id), banner.getAdUnitId());
                    // Each banner must use the banner unit id from resources and be as wide as the
                    // screen in dp.
                    assertEquals(activity.getResources().getConfiguration().screenWidthDp, banner.getAdSize().getWidth());
                }
            }
        }
    }

    @Test
    public void storedPaletteOverlay() {
        String[] keys = {"forest", "classic_teal", "unknown"};
        int[] overlays = {R.style.ThemeOverlay_RingtoneMaker_Palette_Forest,
                R.style.ThemeOverlay_RingtoneMaker_Palette_Teal, R.style.ThemeOverlay_RingtoneMaker_Palette_Ocean};
        for (int i = 0; i < keys.length; i++) {
            prefs().putString("color_palette", keys[i]).commit();
            Activity activity = open(AboutActivity.class);
            int[] accent = {android.R.attr.colorAccent};
            assertEquals(keys[i], activity.obtainStyledAttributes(overlays[i], accent).getColor(0, 0),
                    activity.obtainStyledAttributes(accent).getColor(0, 0));
        }
    }

    @Test
    public void listScreens() throws Exception {
        new File(root, "Music").mkdirs();
        mp3(root, "a.mp3");
        AndroidFileBrowser browser = open(AndroidFileBrowser.class);
        // The browser lists the folder and the file found at the storage root.
        assertEquals(List.of("Music", "a.mp3"), shown(browser));
        mp3(root, "b.mp3");
        // refreshList picks up the new file without reopening the screen.
        browser.refreshList();
        assertEquals(List.of("Music", "a.mp3", "b.mp3"), shown(browser));
        // BrowseFolder lists only folders, so neither mp3 file appears.
        assertEquals(List.of("Music"), shown(open(BrowseFolder.class)));

        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        TestContacts.names = List.of("Zoe", "Adam");
        ChooseContactActivity chooser = open(ChooseContactActivity.class);
        // The names are stored out of order and the provider sorts only when given a sort order,
        // so a sorted list shows the chooser asked for one.
        assertEquals(List.of("Adam", "Zoe"), shown(chooser));
        TestContacts.names = List.of();
        chooser.refreshList();
        // With no contacts left, refreshList empties the list.
        assertEquals(List.of(), shown(chooser));
    }

    @Test
    public void musicScan() throws Exception {
        File music = new File(root, "Music");
        // Only these three files are expected in the broadcasts; the extension match works for
        // mp3, upper-case OGG and amr.
        List<String> visible = List.of(mp3(music, "a.mp3").getPath(), mp3(music, "b.OGG").getPath(),
                mp3(music, "c.amr").getPath());
        File hidden = new File(root, "Hidden");
        // Files in this folder sit next to the .nomedia marker; they are left out of the
        // broadcasts but still stored in the MusicID3 table.
        mp3(hidden, ".nomedia");
        File untitled = mp3(hidden, "untitled.wav");
        File tagged = mp3(hidden, "tagged.mp3");
        AudioFile audio = AudioFileIO.read(tagged);
        for (FieldKey key : List.of(FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM)) {
            audio.getTagOrCreateAndSetDefault().setField(key, key.name());
        }
        audio.commit();
        // The cache, dot-prefixed and excluded folders are skipped entirely. The count of 5 is
        // therefore the three visible files plus the two hidden ones.
        mp3(new File(root, "cache"), "x.mp3");
        mp3(new File(root, ".thumbs"), "y.mp3");
        File excluded = new File(root, "Excluded");
        mp3(excluded, "z.mp3");
        prefs().putStringSet("excluded_folders", Set.of(excluded.getPath())).commit();

        ScanMusic scanner = scan(5);
        List<String> broadcast = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, intent.getAction());
            broadcast.add(intent.getData().getPath());
        }
        // Sorting the broadcast paths makes the comparison independent of the order in which the
        // scan walks folders.
        broadcast.sort(null);
        assertEquals(visible, broadcast);
        // In SQLite, || with NULL yields NULL and group_concat skips NULL rows. The untitled row
        // can only appear if its empty artist and album are stored as empty strings, with the file
        // name as its title.
        String rows = "SELECT group_concat(path || '|' || title || '|' || artist || '|' || album, ' ')"
                + " FROM (SELECT * FROM MusicID3 ORDER BY path)";
        assertEquals(tagged + "|TITLE|ARTIST|ALBUM " + untitled + "|untitled.wav||",
                DatabaseUtils.stringForQuery(scanner.dbHelper.getReadableDatabase(), rows, null));

        prefs().putBoolean("scan_all_storage", false)
                .putStringSet("scan_folders", Set.of(music.getPath(), root + "/Gone")).commit();
        // With whole-storage scanning off, only the Music folder is scanned and the missing Gone
        // folder adds nothing, which gives 3.
        scan(3);
        prefs().putStringSet("scan_folders", Set.of(root + "/Gone")).commit();
        // A list holding only a missing folder scans nothing and still reaches the end status,
        // with 0.
        scan(0);
    }
}
