/*
 * Lets the user edit the title, artist and album of an audio file given as the intent's data URI,
 * and writes them into the file with jaudiotagger. onCreate fills the form from intent extras and
 * shows a readable path. saveTags edits the tag, working on a copy in app storage when the source
 * is a content URI or the device runs Android 11 or later, then copies the result back. If copying
 * back to a plain path fails, openTreeForPath reuses or asks for a document-tree grant, and
 * onActivityResult carries on with it. A RecoverableSecurityException keeps the edit in the
 * pending fields until onActivityResult gets the write grant.
 */
package com.zalledex.ringtone.util;

import android.app.RecoverableSecurityException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalledex.ringtone.R;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.wav.WavTag;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.mp4.Mp4Tag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.ActionTask;
import unnamed.BaseActivity;
import unnamed.TreeCopyTask;
import unnamed.MusicDbHelper;
import unnamed.ErrorDialogRunnable;
import unnamed.AdViewHelper;
import unnamed.ActivityHelper;
import unnamed.TagWriteTask;
import unnamed.ResultRunnable;
import unnamed.FileUtils;
import unnamed.StringUtils;
import unnamed.SaveResultRunnable;
import unnamed.TaskRunnable;
import unnamed.MediaScanListener;
import unnamed.ButtonClickListener;

public class EditTagActivity extends BaseActivity {

    /**
     * Request code for the document-tree picker started by openTreeForPath and handled in
     * onActivityResult.
     */
    private static final int REQUEST_OPEN_TREE = 2;
    /**
     * Request code whose result onActivityResult treats as the answer to the write-access request
     * made after a RecoverableSecurityException.
     */
    private static final int REQUEST_WRITE_PERMISSION = 1003;

    public static final int DEFAULT_STATE = 0;

    /**
     * Opened in onCreate and used by updateDatabase to change the matching MusicID3 row.
     */
    public MusicDbHelper dbHelper;
    /**
     * String form of the intent's data URI. For non-content URIs, saveTags, openTreeForPath and
     * copyWithTreeUri treat it as a file system path.
     */
    public String sourcePath;
    public String title;
    public String artist;
    public String album;
    public Uri sourceUri;
    /**
     * Set by saveTags to filesDir/temp.<type>, the copy that jaudiotagger edits when the source
     * can't be edited in place.
     */
    public String tempPath;
    public int position;
    public long musicId;
    /**
     * Holds the value -1314520L when the intent has no artistID extra. saveTags compares against
     * that value to choose the database update path.
     */
    public long artistId;
    /**
     * The pending fields keep a failed content-URI write across the permission round trip.
     * saveTags fills them and onActivityResult reads and clears them.
     */
    public Uri pendingUri;
    public String pendingTempPath;
    public String pendingTitle;
    public String pendingArtist;
    public String pendingAlbum;
    public RelativeLayout rootLayout;
    public EditText titleEdit;
    public EditText artistEdit;
    public EditText albumEdit;
    public TextView typeView;
    public TextView sizeView;
    public TextView durationView;
    public TextView pathView;
    public ProgressBar progressBar;
    public AdView adView;
    public FrameLayout adContainer;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_tag);

        // The ad container and scroll view are optional in the layout, so each setup call runs
        // only when its view is found.
        this.adContainer = this.findViewById(R.id.ad_view_container);
        if (this.adContainer != null) {
            AdViewHelper.setupAdContainer(this.adContainer);
        }

        View scrollView = this.findViewById(R.id.scrollView);
        if (scrollView != null) {
            AdViewHelper.setupScrollView(scrollView);
        }

        this.toolbar = this.findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            this.setSupportActionBar(this.toolbar);
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setTitle(R.string.music_dialog_title);
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().show();
            }
            AppBarLayout appbarLayout = this.findViewById(R.id.appbar_layout);
            setupAppBar(this.toolbar, appbarLayout);
        }

        FirebaseAnalytics.getInstance(this);

        //ProgressBar
        this.progressBar = this.findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.GONE);

        // With no data URI there is nothing to edit, so the activity closes before any field that
        // depends on the URI is set.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data == null) {
            Log.e("EditTagActivity", "Missing intent data");
            finish();
            return;
        }
        sourceUri = data;
        sourcePath = data.toString();
        // A missing id extra leaves -1, which matches no row in updateDatabase, so such a save
        // reports as not updated.
        musicId = intent.getLongExtra("id", -1);
        String title = intent.getStringExtra("title");
        String artist = intent.getStringExtra("artist");
        String album = intent.getStringExtra("album");
        String type = intent.getStringExtra("type");
        String duration = intent.getStringExtra("duration");
        String size = intent.getStringExtra("size");
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.position = intent.getIntExtra("pos", -1);
        this.artistId = intent.getLongExtra("artistID", -1314520L);
        this.titleEdit = this.findViewById(R.id.etTitle);
        this.titleEdit.setText(title);
        this.artistEdit = this.findViewById(R.id.etArtist);
        this.artistEdit.setText(artist);
        this.albumEdit = this.findViewById(R.id.etAlbum);
        this.albumEdit.setText(album);
        this.rootLayout = this.findViewById(R.id.root_relative_layout);
        this.typeView = this.findViewById(R.id.tvType);
        this.sizeView = this.findViewById(R.id.tvSize);
        this.durationView = this.findViewById(R.id.tvDuration);
        this.pathView = this.findViewById(R.id.tvPath);
        this.typeView.setText(type);
        this.sizeView.setText(size);
        this.durationView.setText(duration);
        // The raw URI string is the fallback text. For a content URI, relative_path plus the
        // display name is tried first, for example "Music/" + "song.mp3" gives "Music/song.mp3",
        // and the display name alone is tried second.
        String displayPath = sourcePath;
        if (sourceUri != null && "content".equalsIgnoreCase(sourceUri.getScheme())) {
            String resolved = null;
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(sourceUri, new String[] { "relative_path", MediaStore.MediaColumns.DISPLAY_NAME }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int relIdx = cursor.getColumnIndex("relative_path");
                    int nameIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    // A column index of -1 means the provider didn't return that column. It is
                    // treated the same as a null value so the fallback query runs.
                    String rel = relIdx >= 0 ? cursor.getString(relIdx) : null;
                    String name = nameIdx >= 0 ? cursor.getString(nameIdx) : null;
                    if (!TextUtils.isEmpty(rel) && !TextUtils.isEmpty(name)) {
                        resolved = rel + name;
                    }
                }
            } catch (Exception e) {
                // A provider that rejects the relative_path column throws here. The error is only
                // logged, and the display-name query below still runs.
                Log.w("EditTagActivity", "Failed to query readable display path for uri=" + sourceUri, e);
            } finally {
                if (cursor != null) cursor.close();
            }
            if (!TextUtils.isEmpty(resolved)) {
                displayPath = resolved;
            } else {
                cursor = null;
                try {
                    cursor = getContentResolver().query(sourceUri, new String[] { MediaStore.MediaColumns.DISPLAY_NAME }, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int nameIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        String name = nameIdx >= 0 ? cursor.getString(nameIdx) : null;
                        if (!TextUtils.isEmpty(name)) {
                            displayPath = name;
                        }
                    }
                } catch (Exception e) {
                    Log.w("EditTagActivity", "Failed to query display name for uri=" + sourceUri, e);
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        }
        this.pathView.setText(displayPath);
        this.dbHelper = new MusicDbHelper(this);

        // Set click
        Button buttonOK = this.findViewById(R.id.btOK);
        Button buttonCancel = this.findViewById(R.id.btCancel);
        // Both buttons share the listener class. The int argument is the only thing that tells
        // them apart.
        buttonOK.setOnClickListener(new ButtonClickListener(this, 0));
        buttonCancel.setOnClickListener(new ButtonClickListener(this, 1));

        if (this.adContainer != null) {
            // View.post runs the task on the main thread once the container is attached.
            this.adContainer.post(new ActionTask(this, 13));
        }
    }

    //OnOptionsItemSelected - Handling Home Button
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Reads the form, writes the tag, and stores the result. Every outcome reaches the UI through
     * runOnUiThread, or through the media scan callback, the tree-picker flow or the permission
     * dialog, so the method itself touches no views beyond reading the fields.
     */
    public static void saveTags(EditTagActivity activity) {
        try {
            String newTitle = activity.titleEdit.getText().toString();
            String newArtist = activity.artistEdit.getText().toString();
            String newAlbum = activity.albumEdit.getText().toString();
            // The type text becomes the temp file's extension. jaudiotagger picks its reader by
            // file extension, so a type of "mp3" gives filesDir/temp.mp3, which is read as MP3.
            String ext = activity.typeView.getText().toString();
            String tempPath = activity.getFilesDir().getAbsolutePath() + "/temp." + ext;
            activity.tempPath = tempPath;
            boolean sourceIsContent = activity.sourceUri != null && "content".equalsIgnoreCase(activity.sourceUri.getScheme());
            // jaudiotagger needs a java.io.File. Content URIs are copied through the
            // ContentResolver. On Android 11 and later, plain paths are also edited as a private
            // copy and written back.
            boolean useTemp = sourceIsContent || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            String aSourcePath = activity.sourcePath;
            if (useTemp) {
                boolean copied = sourceIsContent ? activity.copyFromUri(activity.sourceUri, new File(tempPath)) : FileUtils.copyFile(new File(activity.sourcePath), new File(tempPath));
                if (!copied) {
                    Log.e("EditTagActivity", "Failed to copy source to temp file: " + activity.sourcePath);
                    activity.showFailure();
                    return;
                }
                aSourcePath = tempPath;
            }

            AudioFile audioFile = AudioFileIO.read(new File(aSourcePath));
            Tag tag = audioFile.getTag();
            // A file with no tag gets a new one that matches the type text. Types the switch
            // doesn't list fall back to the library's default tag for the file's format. An
            // existing tag has its three fields replaced with setField.
            if (tag == null) {
                switch (ext) {
                    case "mp3":
                        ID3v24Tag mp3Tag = new ID3v24Tag();
                        mp3Tag.addField(FieldKey.TITLE, newTitle);
                        mp3Tag.addField(FieldKey.ARTIST, newArtist);
                        mp3Tag.addField(FieldKey.ALBUM, newAlbum);
                        audioFile.setTag(mp3Tag);
                        break;

                    case "m4a":
                        Mp4Tag m4aTag = new Mp4Tag();
                        m4aTag.addField(FieldKey.TITLE, newTitle);
                        m4aTag.addField(FieldKey.ARTIST, newArtist);
                        m4aTag.addField(FieldKey.ALBUM, newAlbum);
                        audioFile.setTag(m4aTag);
                        break;

                    case "wav":
                        WavTag wavTag = new WavTag(org.jaudiotagger.tag.TagOptionSingleton.getInstance().getWavOptions());
                        wavTag.addField(FieldKey.TITLE, newTitle);
                        wavTag.addField(FieldKey.ARTIST, newArtist);
                        wavTag.addField(FieldKey.ALBUM, newAlbum);
                        audioFile.setTag(wavTag);
                        break;

                    case "flac":
                        FlacTag flacTag = new FlacTag();
                        flacTag.addField(FieldKey.TITLE, newTitle);
                        flacTag.addField(FieldKey.ARTIST, newArtist);
                        flacTag.addField(FieldKey.ALBUM, newAlbum);
                        audioFile.setTag(flacTag);
                        break;

                    default:
                        Tag autoDetectTag = audioFile.getTagOrCreateAndSetDefault();
                        autoDetectTag.addField(FieldKey.TITLE, newTitle);
                        autoDetectTag.addField(FieldKey.ARTIST, newArtist);
                        autoDetectTag.addField(FieldKey.ALBUM, newAlbum);
                        audioFile.setTag(autoDetectTag);
                        break;
                }
            } else {
                tag.setField(FieldKey.TITLE, newTitle);
                tag.setField(FieldKey.ARTIST, newArtist);
                tag.setField(FieldKey.ALBUM, newAlbum);
            }
            // commit writes the tag into aSourcePath. That is the temp copy when useTemp is set
            // and the original file otherwise, which is why only the useTemp branch copies data
            // back.
            audioFile.commit();
            if (useTemp) {
                boolean written = sourceIsContent ? activity.writeToUri(activity.sourceUri, new File(tempPath)) : FileUtils.copyFile(new File(tempPath), new File(activity.sourcePath));
                if (!written) {
                    // When the copy back to a plain path fails, the likely cause is a lack of
                    // direct write access. The save then continues through a document-tree grant
                    // instead of failing.
                    if (!sourceIsContent) {
                        activity.openTreeForPath(activity.sourcePath);
                        return;
                    }
                    Log.e("EditTagActivity", "Failed to write updated temp file back to Uri: " + activity.sourceUri);
                    activity.showFailure();
                    return;
                }
                // The sentinel artist id sends the save to the local database and skips the
                // success runnable and the media scan.
                if (activity.artistId == -1314520L) {
                    activity.updateDatabase(newTitle, newArtist, newAlbum);
                    return;
                }
                if (sourceIsContent) {
                    activity.runOnUiThread(new ResultRunnable(activity, 1));
                } else {
                    // After a plain file is rewritten, it is rescanned so the media store picks up
                    // the new tags. MediaScanListener receives the result.
                    MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{activity.sourcePath}, null, new MediaScanListener(activity));
                }
            } else {
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{activity.sourcePath}, null, new MediaScanListener(activity));
            }
        } catch (RecoverableSecurityException e) {
            // Only a content URI on Android 10 or later can recover through a user grant. The
            // typed values are stored so onActivityResult can finish the write without the form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity.sourceUri != null && "content".equalsIgnoreCase(activity.sourceUri.getScheme())) {
                Log.w("EditTagActivity", "Write permission required for Uri: " + activity.sourceUri, e);
                activity.pendingUri = activity.sourceUri;
                activity.pendingTempPath = activity.tempPath;
                activity.pendingTitle = activity.titleEdit.getText().toString();
                activity.pendingArtist = activity.artistEdit.getText().toString();
                activity.pendingAlbum = activity.albumEdit.getText().toString();
                activity.runOnUiThread(new ErrorDialogRunnable(13, activity, e));
                return;
            }
            Log.e("EditTagActivity", "RecoverableSecurityException but cannot handle", e);
            activity.showFailure();
        } catch (Exception e) {
            Log.e("EditTagActivity", "Edit tag failed", e);
            activity.showFailure();
        }
    }

    /**
     * Builds a document-tree URI for the folder that holds sourcePath. If a persisted grant for
     * that folder already exists, the copy starts at once. Otherwise the picker opens at that
     * folder.
     */
    public final void openTreeForPath(String sourcePath) {
        String cloudStoragePath = null;
        String cloudStorageVolume = null;
        String defaultSdCard = "/storage/emulated/0";
        if (sourcePath.contains(defaultSdCard)) {
            // The parent folder ends at the last slash, so the file name is left out of the tree
            // path.
            int lastSlashIndex = sourcePath.lastIndexOf('/');
            String relativePath = "";
            // Skip the storage root and the slash after it
            if (lastSlashIndex != -1 && 20 < lastSlashIndex) {
                relativePath = sourcePath.substring(20, lastSlashIndex);
            }
            // For "/storage/emulated/0/Music/a.mp3", relativePath is "Music", giving the tree path
            // "primary%3AMusic" and the document id "primary:Music".
            cloudStoragePath = "content://com.android.externalstorage.documents/tree/primary%3A" + relativePath;
            cloudStorageVolume = "primary:" + relativePath;
        } else {
            // Non-primary volumes: the 9 characters of "/storage/" are dropped and the first slash
            // becomes %3A. For example, "/storage/sdcard1/Music/a.mp3" gives the tree path
            // "sdcard1%3AMusic" and the volume "sdcard1:Music".
            int slashPos = sourcePath.lastIndexOf('/');
            String cloudPath = "";
            if(slashPos != -1 && 9 < slashPos)
                cloudPath = sourcePath.substring(9, slashPos);
            cloudPath = cloudPath.replaceFirst("/", "%3A");// Replace first occurrence of "/" for Reserved characters in a URI
            cloudStoragePath = StringUtils.concat("content://com.android.externalstorage.documents/tree/", cloudPath);
            cloudStorageVolume = cloudPath.replaceFirst("%3A", ":");
        }
        try {
            // Both this path and each persisted URI are decoded before the comparison, so %3A and
            // ':' forms of the same tree count as equal.
            cloudStoragePath = URLDecoder.decode(cloudStoragePath, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri existingUri = null;
        for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
            try {
                if (URLDecoder.decode(permission.getUri().toString(), "UTF-8").equals(cloudStoragePath)) {
                    existingUri = permission.getUri();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (existingUri != null && cloudStoragePath != null) {
            copyWithTreeUri(existingUri);
        } else {
            Intent treeIntent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");

            // The initial URI opens the picker at the file's folder, so the user only has to
            // confirm it. The persistable flag lets the grant be taken in onActivityResult.
            treeIntent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", cloudStorageVolume));
            treeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            this.startActivityForResult(treeIntent, REQUEST_OPEN_TREE);
        }
    }

    /**
     * Points the tree URI at the edited file and copies the temp file there on a new background
     * thread. With no slash in sourcePath, the method returns without starting a task.
     */
    public final void copyWithTreeUri(Uri treeUri) {
        int slashIndex = this.sourcePath.lastIndexOf("/");
        if (slashIndex >= 0) {
            // fileName keeps its leading slash, so a tree id of "primary:Music" and "/a.mp3" give
            // the document id "primary:Music/a.mp3".
            String fileName = this.sourcePath.substring(slashIndex);
            String parentDocId = DocumentsContract.getTreeDocumentId(treeUri);
            Uri targetUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, parentDocId + fileName);
            TreeCopyTask copyTask = new TreeCopyTask();
            copyTask.activity = this;
            copyTask.documentUri = targetUri;
            ActivityHelper.prepareTask(this);
            ScheduledExecutorService taskExecutor = Executors.newSingleThreadScheduledExecutor();
            taskExecutor.execute(new TaskRunnable(this, copyTask, 13, false));
            // The thread ends once the copy has run.
            taskExecutor.shutdown();
        }
    }

    public final void showFailure() {
        // Runs the failure result on the main thread, so any thread may call it. saveTags posts
        // the same runnable class with 1 after a content URI write succeeds.
        this.runOnUiThread(new ResultRunnable(this, 0));
    }

    public final void updateDatabase(String newTitle, String newArtist, String newAlbum) {
        // try-with-resources closes the database after the update, both on success and on error.
        try (SQLiteDatabase db = this.dbHelper.getWritableDatabase()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", newTitle);
            contentValues.put("artist", newArtist);
            contentValues.put("album", newAlbum);
            int rowsUpdated = db.update("MusicID3", contentValues, "_id=?", new String[]{String.valueOf(this.musicId)});
            // Only an update of exactly one row counts as saved. No match, for example a musicId
            // of -1, reports not updated.
            boolean updated = (rowsUpdated == 1);
            this.runOnUiThread(new SaveResultRunnable(this, updated, 0));
            return;
        } catch (Exception e) {
            Log.e("EditTagActivity", "Failed to update database", e);
            this.showFailure();
            return;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            if (resultCode != RESULT_OK) {
                showFailure();
                return;
            }
            // The pending values are copied and then cleared, so a second result can't replay the
            // same write. If the URI or temp path is missing, the method returns quietly.
            Uri uriToWrite = pendingUri;
            String tempPathToWrite = pendingTempPath;
            String titleToWrite = pendingTitle;
            String artistToWrite = pendingArtist;
            String albumToWrite = pendingAlbum;
            pendingUri = null;
            pendingTempPath = null;
            pendingTitle = null;
            pendingArtist = null;
            pendingAlbum = null;
            if (uriToWrite == null || TextUtils.isEmpty(tempPathToWrite)) {
                return;
            }
            ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The write runs on its own single-thread executor. The executor is passed to the task
            // as well.
            scheduledExecutorService.execute(new TagWriteTask(this, tempPathToWrite, uriToWrite, titleToWrite, artistToWrite, albumToWrite, scheduledExecutorService));
            return;
        }
        if (requestCode == REQUEST_OPEN_TREE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri treeUri = data.getData();
                try {
                    // Take persistable URI permission
                    final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    // Taking the persistable grant keeps write access after a restart, and
                    // openTreeForPath finds it on later saves. This call throws SecurityException
                    // if the picker didn't grant a persistable permission.
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    // Continue copying file after permission granted
                    TaskRunnable copyRunnable = new TaskRunnable(this, treeUri, 12, false);
                    // The no-argument Handler binds to this thread's looper, so the copy is queued
                    // on the main thread after this callback returns.
                    android.os.Handler handler = new android.os.Handler();
                    handler.post(copyRunnable);
                } catch (SecurityException e) {
                    Log.e("EditTagActivity", "Failed to take persistable URI permission", e);
                    showFailure();
                }
            } else {
                // The picker was cancelled: the save ends as a failure.
                showFailure();
            }
        }
    }

    /**
     * Streams the content URI into destination with an 8 KB buffer, and FileOutputStream replaces
     * any old temp file. It returns false when the provider gives no stream or on any exception,
     * which saveTags reports as a failed copy.
     */
    public final boolean copyFromUri(Uri uri, File destination) {
        try {
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                if (inputStream == null) return false;
                try (OutputStream outputStream = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                }
                return true;
            }
        } catch (Exception e) {
            Log.e("EditTagActivity", "Failed to copy Uri to file: " + uri, e);
            return false;
        }
    }

    /**
     * Writes the file over uri in "wt" mode, which truncates the old content first.
     * RecoverableSecurityException is rethrown so saveTags can ask for access. Other errors,
     * including a null descriptor, return false.
     */
    public final boolean writeToUri(Uri uri, File source) {
        try {
            // The resources close in reverse order: the output stream first, then the descriptor,
            // then the input file.
            try (InputStream inputStream = new FileInputStream(source);
                 ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "wt")) {
                if (descriptor == null) return false;
                try (OutputStream outputStream = new FileOutputStream(descriptor.getFileDescriptor())) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                }
                return true;
            }
        } catch (RecoverableSecurityException e) {
            throw e;
        } catch (Exception e) {
            Log.e("EditTagActivity", "Failed to copy file to Uri: " + uri, e);
            return false;
        }
    }
}
