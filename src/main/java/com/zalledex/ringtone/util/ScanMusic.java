package com.zalledex.ringtone.util;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import com.zalledex.ringtone.R;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

import unnamed.ActionTask;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.MusicDbHelper;

public class ScanMusic extends BaseActivity {
    // Visible files may have any extension the walk takes; hidden ones only the five it takes there.
    public static final Pattern MEDIA_PATTERN =
            Pattern.compile("\\.(mp3|wav|m4a|flac|ogg|aac|3gp|3gpp|amr)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern HIDDEN_MEDIA_PATTERN =
            Pattern.compile("\\.(mp3|wav|m4a|flac|ogg)$", Pattern.CASE_INSENSITIVE);

    public int scannedCount;
    public MusicDbHelper dbHelper;
    public boolean scanAllStorage;
    public ArrayList<String> scanFolders;
    // Set on the UI thread, read by the walk on its worker.
    public volatile boolean cancelled;
    public final ArrayList<File> hiddenFiles = new ArrayList<>();
    private TextView statusView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_music);
        this.statusView = this.findViewById(R.id.scan_status);
        this.findViewById(R.id.scan_cancel).setOnClickListener(view -> this.cancelled = true);
        SharedPreferences preferences = AppUtils.getPreferences(this);
        this.scanAllStorage = preferences.getBoolean("scan_all_storage", true);
        this.scanFolders = new ArrayList<>(preferences.getStringSet("scan_folders", new HashSet<>()));
        this.dbHelper = new MusicDbHelper(this);
        new Thread(new ActionTask(this, 26)).start();
    }

    @Override
    protected void onDestroy() {
        this.cancelled = true;
        super.onDestroy();
    }

    // Called from the walk's worker; the text is made there and shown on the UI thread.
    public void updateStatus(String status) {
        String text = "end".equals(status) ? getString(R.string.scan_end, this.scannedCount) : status;
        runOnUiThread(() -> this.statusView.setText(text));
    }

    public void addHiddenFile(File file) {
        this.hiddenFiles.add(file);
    }

    // Stores the hidden files with their tags, as the media scanner never sees them.
    public static void saveHiddenFiles(ScanMusic scanner) {
        SQLiteDatabase database = scanner.dbHelper.getWritableDatabase();
        try {
            for (File file : scanner.hiddenFiles) {
                String title = "";
                String artist = "";
                String album = "";
                try {
                    Tag tag = AudioFileIO.read(file).getTag();
                    if (tag != null) {
                        title = tag.getFirst(FieldKey.TITLE);
                        artist = tag.getFirst(FieldKey.ARTIST);
                        album = tag.getFirst(FieldKey.ALBUM);
                    }
                } catch (Exception e) {
                    // A file whose tags can't be read is stored with its name only.
                }
                ContentValues values = new ContentValues();
                values.put("path", file.getAbsolutePath());
                values.put("title", title.isEmpty() ? file.getName() : title);
                values.put("artist", artist);
                values.put("album", album);
                database.insert("MusicID3", null, values);
            }
        } finally {
            database.close();
        }
    }
}
