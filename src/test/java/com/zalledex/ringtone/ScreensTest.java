package com.zalledex.ringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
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
import org.jaudiotagger.tag.Tag;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AdConfig;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final File root = Environment.getExternalStorageDirectory();

    // Answers a contacts query with the test's names, sorted only when the query asks for an order.
    public static class TestContacts extends ContentProvider {
        static List<String> names;

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            (sortOrder == null ? names.stream() : names.stream().sorted())
                    .forEach(name -> cursor.addRow(new Object[]{name}));
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void resetAds() {
        AdConfig.adsRemoved = false;
        AdConfig.adsEnabled = false;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<Object> shown(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list_view)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    // Writes ten silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz).
    private static File mp3(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 10; i++) {
                out.write(frame);
            }
        }
        return file;
    }

    private static void setPreferences(String name, Set<String> paths, boolean allStorage) {
        AppUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putStringSet(name, paths)
                .putBoolean("scan_all_storage", allStorage).commit();
    }

    // Opens the scan screen and waits for its worker to show the end line with the count.
    private static ScanMusic scan(int count) throws Exception {
        ScanMusic scanner = Robolectric.buildActivity(ScanMusic.class).setup().get();
        String end = scanner.getString(R.string.scan_end, count);
        TextView status = scanner.findViewById(R.id.scan_status);
        for (int i = 0; i < 500 && !end.equals(status.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(end, status.getText().toString());
        return scanner;
    }

    @Test
    public void screensShowOneScreenWideBannerUnlessAdsAreRemovedOrNotEnabled() {
        List<Class<?>> needEnabled = List.of(AboutActivity.class, SettingsActivity.class, ImageGridActivity.class);
        for (int state = 0; state < 3; state++) {
            AdConfig.adsEnabled = state == 0;
            AdConfig.adsRemoved = state == 2;
            for (Class<? extends Activity> screen : List.of(AboutActivity.class, SettingsActivity.class,
                    ContactManager.class, ShowFolder.class, HideFolder.class, ImageGridActivity.class)) {
                Activity activity = open(screen);
                FrameLayout container = activity.findViewById(R.id.ad_view_container);
                boolean shown = state == 0 || state == 1 && !needEnabled.contains(screen);
                assertEquals(screen.getSimpleName() + state, shown ? 1 : 0, container.getChildCount());
                if (shown) {
                    AdView banner = (AdView) container.getChildAt(0);
                    DisplayMetrics screenSize = activity.getResources().getDisplayMetrics();
                    assertEquals(activity.getString(R.string.ad_banner_unit_id), banner.getAdUnitId());
                    assertEquals((int) (screenSize.widthPixels / screenSize.density), banner.getAdSize().getWidth());
                }
            }
        }
    }

    @Test
    public void screenTakesTheStoredPaletteOverlay() {
        String[] keys = {"forest", "classic_teal", "no_such_palette"};
        int[] overlays = {R.style.ThemeOverlay_RingtoneMaker_Palette_Forest,
                R.style.ThemeOverlay_RingtoneMaker_Palette_Teal, R.style.ThemeOverlay_RingtoneMaker_Palette_Ocean};
        for (int i = 0; i < keys.length; i++) {
            AppUtils.getPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("color_palette", keys[i]).commit();
            Activity activity = open(AboutActivity.class);
            TypedValue accent = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
            int expected = activity.obtainStyledAttributes(overlays[i], new int[]{android.R.attr.colorAccent})
                    .getColor(0, 0);
            assertEquals(keys[i], expected, accent.data);
        }
    }

    @Test
    public void fileBrowserShowsTheFolderAndAFileAddedBeforeARefresh() throws Exception {
        new File(this.root, "Music").mkdirs();
        new File(this.root, "a.mp3").createNewFile();
        AndroidFileBrowser browser = open(AndroidFileBrowser.class);
        assertEquals(List.of("Music", "a.mp3"), shown(browser));
        new File(this.root, "b.mp3").createNewFile();
        browser.refreshList();
        assertEquals(List.of("Music", "a.mp3", "b.mp3"), shown(browser));
        assertEquals(List.of("Music"), shown(open(BrowseFolder.class)));
    }

    @Test
    public void contactChooserShowsTheProvidersNamesSortedOrNone() {
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        TestContacts.names = List.of("Zoe", "Adam");
        ChooseContactActivity chooser = open(ChooseContactActivity.class);
        assertEquals(List.of("Adam", "Zoe"), shown(chooser));
        TestContacts.names = List.of();
        chooser.refreshList();
        assertEquals(List.of(), shown(chooser));
    }

    @Test
    public void scanBroadcastsVisibleFilesStoresHiddenOnesAndSkipsFolders() throws Exception {
        File music = new File(this.root, "Music");
        List<String> visible = List.of(mp3(music, "a.mp3").getPath(), mp3(music, "b.OGG").getPath(),
                mp3(music, "c.amr").getPath());
        File hidden = new File(this.root, "Hidden");
        mp3(hidden, ".nomedia");
        mp3(hidden, "voice.amr");
        File untitled = mp3(new File(hidden, "sub"), "untitled.wav");
        File tagged = mp3(hidden, "tagged.mp3");
        AudioFile audio = AudioFileIO.read(tagged);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, "Song");
        tag.setField(FieldKey.ARTIST, "Singer");
        tag.setField(FieldKey.ALBUM, "Record");
        audio.commit();
        mp3(new File(this.root, "cache"), "x.mp3");
        mp3(new File(this.root, ".thumbs"), "y.mp3");
        File excluded = new File(this.root, "Excluded");
        mp3(excluded, "z.mp3");
        setPreferences("excluded_folders", Set.of(excluded.getAbsolutePath()), true);

        ScanMusic scanner = scan(5);
        List<String> broadcast = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)) {
                broadcast.add(intent.getData().getPath());
            }
        }
        broadcast.sort(null);
        assertEquals(visible, broadcast);
        List<String> rows = new ArrayList<>();
        Cursor cursor = scanner.dbHelper.getReadableDatabase().rawQuery(
                "SELECT path || '|' || title || '|' || artist || '|' || album FROM MusicID3 ORDER BY path", null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0));
        }
        assertEquals(List.of(untitled + "|untitled.wav||", tagged + "|Song|Singer|Record"), rows);

        // Chosen folders: only those that still exist are walked.
        setPreferences("scan_folders", Set.of(music.getPath(), this.root + "/Gone"), false);
        scan(3);
        setPreferences("scan_folders", Set.of(this.root + "/Gone"), false);
        scan(0);
    }
}
