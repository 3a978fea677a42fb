/*
 * Runs one of many small UI and background jobs on a shared Runnable, choosing the job by `index`
 * and casting `target` to the type that job needs. The jobs load adaptive banner ads into several
 * activities, refresh file and contact lists, drive scroll, drawer and drawable animations, scan
 * storage for audio files, track recording and playback progress, and finish fragment and
 * transition work. Each job reads and writes fields on its target object. Several jobs post this
 * same instance back to a handler or view, so the index and target stay fixed across repeats. If
 * `index` and the target's type do not match, the cast throws ClassCastException, and any index
 * that is not listed falls to the default job.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalledex.ringtone.ChooseContactActivity;
import com.zalledex.ringtone.ContactManager;
import com.zalledex.ringtone.R;
import com.zalledex.ringtone.RingdroidEditActivity;
import com.zalledex.ringtone.download.ImageGridActivity;
import com.zalledex.ringtone.download.RingtoneCategoryActivity;
import com.zalledex.ringtone.filebrowser.AndroidFileBrowser;
import com.zalledex.ringtone.filebrowser.BrowseFolder;
import com.zalledex.ringtone.filebrowser.HideFolder;
import com.zalledex.ringtone.filebrowser.ShowFolder;
import com.zalledex.ringtone.myrecorder.RecorderService;
import com.zalledex.ringtone.myrecorder.SoundRecorder;
import com.zalledex.ringtone.util.AboutActivity;
import com.zalledex.ringtone.util.EditTagActivity;
import com.zalledex.ringtone.util.ScanMusic;
import com.zalledex.ringtone.util.SettingsActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Holds no state of its own beyond the fixed pair of target and index, so one instance can be
 * posted repeatedly and each run repeats the same job on the same object.
 */
public final class ActionTask implements Runnable {

    /**
     * The object the selected job works on; `run` casts it to the type that job needs, for example
     * a ScanMusic for index 26 or a DrawerSlideState for index 10.
     */
    public final Object target;

    /**
     * Selects the job in `run`; values with no case of their own, such as 29 or -1, take the
     * default branch and need a StaggeredGridLayoutManager target.
     */
    public final int index;

    public ActionTask(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    // Refreshes the progress of the ringtone that is currently playing and reschedules itself.
    private void updatePlaybackProgress() {
        // The playback lock is held across the checks and the progress read, so `playingPosition`
        // and `mediaPlayer` are examined under one hold of that lock.
        RingtoneCategoryActivity activity = (RingtoneCategoryActivity) this.target;
        synchronized (activity.playbackLock) {
            // A position of -1 or a null player means nothing is playing, and control drops to
            // `stopPlayback` below.
            if (activity.playingPosition != -1) {
                MediaPlayer player = activity.mediaPlayer;
                if (player != null) {
                    try {
                        // When the player has simply stopped playing, the loop ends here without
                        // calling `stopPlayback` and without reposting itself.
                        if (player.isPlaying()) {
                            int currentPosition = activity.mediaPlayer.getCurrentPosition();
                            int duration = activity.mediaPlayer.getDuration();
                            RecyclerView list = activity.recyclerView;
                            if (list != null) {
                                // The holder is null when the playing row is scrolled off screen;
                                // that tick skips the row update, but polling continues.
                                RingtoneViewHolder holder = (RingtoneViewHolder) list
                                        .findViewHolderForAdapterPosition(activity.playingPosition);
                                if (holder != null) {
                                    holder.updateProgress(currentPosition, duration);
                                }
                            }
                            // Reposts this same instance every 500 ms, so the index-25 job keeps
                            // running until playback stops or the state checks fail.
                            activity.handler.postDelayed(this, 500L);
                        }
                        return;
                    } catch (IllegalStateException e) {
                        activity.stopPlayback();
                        return;
                    }
                }
            }
            activity.stopPlayback();
        }
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no case falls into the next, except inside the nested
        // switch of case 14.
        switch (this.index) {
            case 0: {
                AboutActivity activity = (AboutActivity)this.target;
                // Banner setup for one screen; this case and cases 27 and 19 require both
                // `adsRemoved` false and `adsEnabled` true, while cases 5, 28, 18 and 13 test only
                // `adsRemoved`.
                if(!AdConfig.adsRemoved && AdConfig.adsEnabled) {
                    // A new AdView is built on every run, and `removeAllViews` below drops any
                    // banner already in the container before the new one is added.
                    activity.adView = new AdView(activity);
                    activity.adView.setAdUnitId(activity.getString(R.string.ad_banner_unit_id));
                    activity.adContainer.removeAllViews();
                    activity.adContainer.addView(activity.adView);
                    DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(activity.getWindowManager().getDefaultDisplay());
                    float density = outMetrics.density;
                    float adWidthPixels = activity.adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }
                    // The container width is converted to dp for the adaptive banner size, so 1080
                    // px at density 2.75 gives 392. If the container has not been laid out yet, its
                    // width is 0 and the full screen width is used.
                    int adWidth = (int) (adWidthPixels / density);
                    // The adaptive size is computed for the current orientation, so a run after
                    // rotation asks for a banner sized to the new width.
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            activity, adWidth);
                    AdRequest adRequest = StringUtils.buildAdRequest(activity.adView, adSize);
                    activity.adView.loadAd(adRequest);
                }
                return;
            }
            case 1: {
                // Rebuilds the browser's file list on whatever thread posted this task.
                AndroidFileBrowser browser = (AndroidFileBrowser)this.target;
                browser.refreshList();
                return;
            }
            case 2: {
                // Animation tick for a scroll driven by `scroller`; each frame it scrolls the list
                // by an amount derived from elapsed time and the scroller's eased value.
                SmoothScrollRunner runner = (SmoothScrollRunner)this.target;
                StateAwareView targetView = runner.targetView;
                ScrollerState scroller = runner.scroller;
                if (runner.animating) {
                    // The first tick after a start request stamps the start and delta times with
                    // the same clock and clears `stopTime` to -1, so the time-based stop below
                    // cannot fire until something sets a positive stop time.
                    if (runner.needsReset) {
                        runner.needsReset = false;
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = now;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = now;
                        scroller.stopValue = 0.5F;
                    }

                    // The animation ends once the ramp-down after `stopTime` has elapsed or
                    // `shouldAnimate` refuses; clearing `animating` means no further frame is
                    // posted.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !runner.shouldAnimate()) {
                        runner.animating = false;
                        return;
                    }

                    // A synthetic ACTION_CANCEL is sent to the target view once per request, and
                    // the event is recycled right after dispatch because MotionEvent objects are
                    // pooled.
                    if (runner.needsCancel) {
                        runner.needsCancel = false;
                        long uptime = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                        targetView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    // A delta time of 0 means the reset step never ran; the tick logs and returns
                    // without reposting, which stops the loop.
                    if (scroller.deltaTime == 0) {
                        Logger.error("Cannot compute scroll delta before calling start()");
                        return;
                    }

                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    // `deltaTime` is advanced to now, so each frame scrolls only for the time
                    // since the previous frame.
                    float value = scroller.getValueAt(currentTime);
                    long elapsed = currentTime - scroller.deltaTime;
                    scroller.deltaTime = currentTime;
                    // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5; for
                    // example, 16 ms elapsed, v = 0.25 and velocity 2 give 16 × 0.75 × 2 = 24 px,
                    // and the cast truncates fractions toward zero.
                    runner.listView.scrollListBy((int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.targetVelocity));
                    // Schedules the next tick on the view's next animation frame, keeping the loop
                    // tied to display refresh.
                    targetView.postOnAnimation(this);
                    return;
                }
                return;
            }

            case 3: {

                // Rebuilds the folder browser's list from the current directory state.
                BrowseFolder browseFolder = (BrowseFolder)this.target;
                browseFolder.refreshList();
                return;
            }

            case 4: {

                // Reloads the contact list shown in the chooser activity.
                ChooseContactActivity contactActivity = (ChooseContactActivity)this.target;
                contactActivity.refreshList();
                return;
            }

            case 5: {

                ContactManager contactManager = (ContactManager)this.target;
                // Same banner setup as case 0, but gated only on `adsRemoved`, so it runs even
                // when `adsEnabled` is false.
                if (!AdConfig.adsRemoved) {
                    contactManager.adView = new AdView(contactManager);
                    contactManager.adView.setAdUnitId(contactManager.getString(R.string.ad_banner_unit_id));
                    contactManager.adContainer.removeAllViews();
                    contactManager.adContainer.addView(contactManager.adView);
                    DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(contactManager.getWindowManager().getDefaultDisplay());
                    float density = outMetrics.density;
                    float adWidthPixels = contactManager.adContainer.getWidth();

                    // Check if the width is known yet.
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // Converts the pixel width to dp for the adaptive size; for example, 720 px at
                    // density 2.0 gives 360.
                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            contactManager, adWidth);
                    AdRequest adRequest = StringUtils.buildAdRequest(contactManager.adView, adSize);

                    contactManager.adView.loadAd(adRequest);
                }
                return;
            }

            // Full audio scan: it resets the count, clears the stored tag table, gathers root
            // directories, walks them breadth first, hands visible files to the system media
            // scanner, stores files from hidden folders in batches, and finally reports "end".
            case 26: {
                LinkedList<ScanDirectory> scanQueue = null;
                // Holds canonical paths, so a file reached through a symlink or a second mount
                // point is counted and broadcast only once.
                HashSet<String> scannedPaths = new HashSet<>();
                ScanMusic scanner = (ScanMusic)this.target;
                scanner.scannedCount = 0;
                SQLiteDatabase database = null;

                // A failure while opening the database or deleting rows is swallowed so the scan
                // still runs; the finally block closes the handle if it was opened.
                try {
                    database = scanner.dbHelper.getWritableDatabase();
                    database.delete("MusicID3", null, null);
                } catch (Exception e) {
                    // clearing the old entries is best effort
                } finally {
                    if (database != null) {
                        try {
                            database.close();
                        } catch (Exception e) {
                            // ignored
                        }
                    }

                }

                LinkedList<ScanDirectory> directories = new LinkedList<>();
                // User-chosen folders are used only when a full-storage scan is off and the list
                // is non-empty; entries that are missing or are not directories are dropped, and
                // if every entry is dropped the queue is empty, so only "end" is reported.
                if (!scanner.scanAllStorage && !scanner.scanFolders.isEmpty()) {
                    ArrayList<String> folders = scanner.scanFolders;
                    int folderCount = folders.size();

                    for(int i = 0; i < folderCount; ++i) {
                        String path = folders.get(i);
                        File folder = new File(path);
                        if (folder.exists() && folder.isDirectory()) {
                            directories.add(new ScanDirectory(folder, false));
                        }
                    }
                    scanQueue = directories;
                } else {
                    // Full-storage mode starts from primary external storage; if it is missing or
                    // cannot be listed, `scanQueue` stays null and the scan ends at once with
                    // "end".
                    File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                    if (root.exists() && root.isDirectory()) {
                        File[] rootFiles = root.listFiles();
                        if (rootFiles != null) {
                            int rootCount = rootFiles.length;
                            directories.add(new ScanDirectory(root, false));
                            File storage = new File("/storage");
                            if (storage.exists() && storage.isDirectory()) {
                                File[] volumes = storage.listFiles();
                                if (volumes != null) {
                                    int volumeCount = volumes.length;

                                    // Add the other storage volumes unless they mirror the primary storage.
                                    volumeLoop:
                                    for(int v = 0; v < volumeCount && !scanner.cancelled; ++v) {
                                        // Volumes whose path contains "emulated" are skipped,
                                        // since they expose the primary storage again.
                                        if (volumes[v].exists() && volumes[v].isDirectory() && !volumes[v].getAbsolutePath().contains("emulated")) {
                                            File[] volumeFiles = volumes[v].listFiles();
                                            if (volumeFiles != null) {
                                                int volumeFileCount = volumeFiles.length;
                                                boolean sameContent;
                                                // A volume counts as a mirror of the root when both
                                                // have the same number of entries and the names of
                                                // the first five entries or fewer match in order;
                                                // for example, 12 and 12 entries with five matching
                                                // names means it is skipped, while 12 against 13
                                                // means it is added.
                                                if (rootCount != volumeFileCount) {
                                                    sameContent = false;
                                                } else {
                                                    sameContent = true;
                                                    int checkCount = Math.min(rootCount, 5);

                                                    try {
                                                        for(int k = 0; k < checkCount && !scanner.cancelled; ++k) {
                                                            int rootSlash = rootFiles[k].getAbsolutePath().lastIndexOf("/");
                                                            int volumeSlash = volumeFiles[k].getAbsolutePath().lastIndexOf("/");
                                                            // Names are compared only when both paths contain a
                                                            // slash; otherwise that pair is treated as matching.
                                                            if (rootSlash != -1 && volumeSlash != -1) {
                                                                String rootName = rootFiles[k].getAbsolutePath().substring(rootSlash + 1, rootFiles[k].getAbsolutePath().length());
                                                                String volumeName = volumeFiles[k].getAbsolutePath().substring(volumeSlash + 1, volumeFiles[k].getAbsolutePath().length());
                                                                if (!rootName.equals(volumeName)) {
                                                                    sameContent = false;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } catch (NullPointerException e) {
                                                        // A null entry in either listing ends the whole
                                                        // volume loop, keeping the volumes already added.
                                                        break volumeLoop;
                                                    }
                                                }

                                                // A cancel during the name check leaves
                                                // `sameContent` true, so that volume is not added.
                                                if (rootCount != volumeFileCount || !sameContent) {
                                                    directories.add(new ScanDirectory(volumes[v], false));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            scanQueue = directories;
                        }
                    }
                }

                if (scanQueue == null) {
                    scanner.updateStatus("end");
                } else {
                    // Folders the user excluded, matched below against the map's values by
                    // absolute path.
                    HashMap excludedFolders = MediaFileUtils.getExcludedFolders(scanner);

                    // Directories are taken from the head and subdirectories appended to the tail,
                    // so storage is walked level by level until the queue empties or the scan is
                    // cancelled.
                    while(!scanQueue.isEmpty() && !scanner.cancelled) {
                        ScanDirectory entry = scanQueue.getFirst();
                        File directory = entry.dir;
                        boolean hidden = entry.hidden;
                        scanQueue.remove(entry);
                        File[] files = directory.listFiles();
                        if (files != null) {
                            int fileCount = files.length;
                            // A `.nomedia` file marks this directory hidden, and the flag passes
                            // to every subdirectory queued from it; directories that already
                            // inherited the flag skip this check.
                            if (!hidden) {
                                for(int i = 0; i < fileCount && !scanner.cancelled; ++i) {
                                    if (files[i].getName().equals(".nomedia")) {
                                        hidden = true;
                                        break;
                                    }
                                }
                            }

                            for(int i = 0; i < fileCount && !scanner.cancelled; ++i) {
                                File file = files[i];
                                String name = file.getName();
                                // Entries whose names start with "." are ignored, both files and
                                // folders, so hidden folders are never descended into.
                                if (!name.startsWith(".")) {
                                    if (file.isDirectory()) {
                                        String dirPath = file.getAbsolutePath();
                                        // The test is case-sensitive and matches anywhere in the
                                        // name, so "ImageCache" is still scanned while "mycache"
                                        // and "images" are not.
                                        if (!name.contains("cache") && !name.contains("image") && !excludedFolders.containsValue(dirPath)) {
                                            scanQueue.add(new ScanDirectory(file, hidden));
                                        }
                                    } else {
                                        String lowerName = name.toLowerCase();
                                        // The lowercased name makes ".MP3" match; mp3, wav, m4a,
                                        // flac and ogg are taken everywhere, but aac, 3gp, 3gpp
                                        // and amr only outside hidden folders.
                                        if (lowerName.endsWith(".mp3") || lowerName.endsWith(".wav") || lowerName.endsWith(".m4a") || lowerName.endsWith(".flac") || lowerName.endsWith(".ogg") || !hidden && (lowerName.endsWith(".aac") || lowerName.endsWith(".3gp") || lowerName.endsWith(".3gpp") || lowerName.endsWith(".amr"))) {
                                            String filePath = file.getAbsolutePath();
                                            // Progress reports every candidate path, including
                                            // ones the pattern check below then rejects.
                                            scanner.updateStatus(filePath);
                                            // A different pattern applies in hidden folders, and
                                            // `find` accepts a match anywhere in the absolute
                                            // path.
                                            if ((hidden ? ScanMusic.HIDDEN_MEDIA_PATTERN : ScanMusic.MEDIA_PATTERN).matcher(filePath).find()) {
                                                try {
                                                    // The canonical form resolves symlinks for the
                                                    // duplicate check; if it cannot be read, the error
                                                    // is logged and only that file is skipped.
                                                    String canonicalPath = file.getCanonicalPath();
                                                    if (!scannedPaths.contains(canonicalPath)) {
                                                        scannedPaths.add(canonicalPath);
                                                        scanner.scannedCount = scanner.scannedCount + 1;
                                                        if (!hidden) {
                                                            Uri uri = Uri.fromFile(file);
                                                            // Visible files are handed to the system media
                                                            // scanner through this broadcast, one intent per
                                                            // file.
                                                            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                            scanIntent.setData(uri);
                                                            scanner.sendBroadcast(scanIntent);
                                                        } else {
                                                            scanner.addHiddenFile(file);
                                                            // Hidden files are saved and the list cleared every
                                                            // 100 entries, so the in-memory list stays at or
                                                            // below 100.
                                                            if (scanner.hiddenFiles.size() >= 100) {
                                                                ScanMusic.saveHiddenFiles(scanner);
                                                                scanner.hiddenFiles.clear();
                                                            }
                                                        }
                                                    }
                                                } catch (IOException e) {
                                                    Log.e("ScanMusic", "Error getting canonical path", e);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Saves the remainder; for example, 250 hidden files give two saves of 100
                    // during the walk and one of 50 here, and this also runs after a cancel,
                    // before "end" is reported.
                    if (scanner.hiddenFiles.size() > 0) {
                        ScanMusic.saveHiddenFiles(scanner);
                    }

                    scanner.updateStatus("end");
                }
                return;
            }

            case 28: {
                ShowFolder showFolder = (ShowFolder)this.target;
                // Banner setup for the shown-folder screen, gated only on `adsRemoved`.
                if (!AdConfig.adsRemoved) {
                    showFolder.adView = new AdView(showFolder);
                    showFolder.adView.setAdUnitId(showFolder.getString(R.string.ad_banner_unit_id));
                    showFolder.adContainer.removeAllViews();
                    showFolder.adContainer.addView(showFolder.adView);
                    DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(showFolder.getWindowManager().getDefaultDisplay());
                    float density = outMetrics.density;
                    float adWidthPixels = showFolder.adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // Uses the laid-out container width, or the screen width before layout,
                    // converted to dp.
                    int adWidth = (int) (adWidthPixels / density);
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            showFolder, adWidth);
                    AdRequest adRequest = StringUtils.buildAdRequest(showFolder.adView, adSize);
                    showFolder.adView.loadAd(adRequest);
                }
                return;
            }

            case 27: {
                SettingsActivity settings = (SettingsActivity)this.target;
                // Banner setup for settings, requiring both `adsRemoved` false and `adsEnabled`
                // true, as in case 0.
                if (!AdConfig.adsRemoved && AdConfig.adsEnabled) {
                    settings.adView = new AdView(settings);
                    settings.adView.setAdUnitId(settings.getString(R.string.ad_banner_unit_id));
                    settings.adContainer.removeAllViews();
                    settings.adContainer.addView(settings.adView);
                    DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(settings.getWindowManager().getDefaultDisplay());
                    float density = outMetrics.density;
                    float adWidthPixels = settings.adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    int adWidth = (int) (adWidthPixels / density);
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            settings, adWidth);
                    AdRequest adRequest = StringUtils.buildAdRequest(settings.adView, adSize);
                    settings.adView.loadAd(adRequest);
                }
                return;
            }

            case 19: {
                ImageGridActivity imageGrid = (ImageGridActivity)this.target;
                // Banner setup for the image grid, under the same two-flag condition as settings.
                if (!AdConfig.adsRemoved && AdConfig.adsEnabled) {
                    imageGrid.adView = new AdView(imageGrid);
                    imageGrid.adView.setAdUnitId(imageGrid.getString(R.string.ad_banner_unit_id));
                    imageGrid.adContainer.removeAllViews();
                    imageGrid.adContainer.addView(imageGrid.adView);
                    DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(imageGrid.getWindowManager().getDefaultDisplay());
                    float density = outMetrics.density;
                    float adWidthPixels = imageGrid.adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    int adWidth = (int) (adWidthPixels / density);
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            imageGrid, adWidth);
                    AdRequest adRequest = StringUtils.buildAdRequest(imageGrid.adView, adSize);
                    imageGrid.adView.loadAd(adRequest);
                }
                return;
            }

            case 18: {
                HideFolder hideFolder = (HideFolder)this.target;
                // Banner setup for the hidden-folder screen, gated only on `adsRemoved`.
                if (!AdConfig.adsRemoved) {
                    hideFolder.adView = new AdView(hideFolder);
                    hideFolder.adView.setAdUnitId(hideFolder.getString(R.string.ad_banner_unit_id));
                    hideFolder.adContainer.removeAllViews();
                    hideFolder.adContainer.addView(hideFolder.adView);
                    DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(hideFolder.getWindowManager().getDefaultDisplay());
                    float density = outMetrics.density;
                    float adWidthPixels = hideFolder.adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    int adWidth = (int) (adWidthPixels / density);
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            hideFolder, adWidth);
                    AdRequest adRequest = StringUtils.buildAdRequest(hideFolder.adView, adSize);
                    hideFolder.adView.loadAd(adRequest);
                }

                return;
            }

            case 13: {
                EditTagActivity editTag = (EditTagActivity)this.target;
                // Banner setup for the tag editor, gated only on `adsRemoved`.
                if (!AdConfig.adsRemoved) {
                    editTag.adView = new AdView(editTag);
                    editTag.adView.setAdUnitId(editTag.getString(R.string.ad_banner_unit_id));
                    editTag.adContainer.removeAllViews();
                    editTag.adContainer.addView(editTag.adView);
                    DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(editTag.getWindowManager().getDefaultDisplay());
                    float density = outMetrics.density;
                    float adWidthPixels = editTag.adContainer.getWidth();

                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    int adWidth = (int) (adWidthPixels / density);
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            editTag, adWidth);
                    AdRequest adRequest = StringUtils.buildAdRequest(editTag.adView, adSize);
                    editTag.adView.loadAd(adRequest);
                }
                return;
            }

            case 25: {
                // Playback polling for the category screen; the method reposts this instance while
                // audio keeps playing.
                updatePlaybackProgress();
                return;
            }

            case 24: {
                // Finishes a ringtone save: a result of 0 records the saved sound, duration and
                // selected option in shared static fields, and `tempErrorCode` shows a short
                // toast.
                RingtoneSaveTask saveTask = (RingtoneSaveTask)this.target;
                RingdroidEditActivity editActivity = saveTask.activity;
                double duration = saveTask.duration;
                int result = editActivity.saveResult;
                // Any other nonzero result changes no shared fields and shows nothing; only the
                // menu is refreshed below.
                if (result == 0) {
                    AdConfig.ringtoneSaved = true;
                    AdConfig.savedSound = editActivity.savedSound;
                    AdConfig.savedDuration = duration;
                    AdConfig.savedOptionSelected = editActivity.optionSelected;
                } else if (result == AdConfig.tempErrorCode) {
                    Toast.makeText(editActivity, editActivity.getText(R.string.ringpod_temp_error), Toast.LENGTH_SHORT).show();
                }

                // Rebuilding the options menu lets its items reflect the new save state; the
                // result is then set back to 0 after being handled.
                editActivity.invalidateOptionsMenu();
                editActivity.saveResult = 0;
                return;
            }

            case 23: {
                // Recording timer tick: it stops the recording when no time is left; otherwise it
                // may warn through a notification, then reposts the service's timer.
                if (RecorderService.instance != null) {
                    RecorderService service = (RecorderService)this.target;
                    if (service.isRecording) {
                        long remaining = service.recorder.timeRemaining();
                        // When the remaining time reaches 0 or less, the recording stops and
                        // nothing is reposted, which ends the timer.
                        if (remaining <= 0L) {
                            service.stopRecording();
                        } else {
                            // The warning is shown only when at most 1800 remain in the units
                            // `timeRemaining` returns, the recorder's state is not 1, and the
                            // screen is not locked.
                            if (remaining <= 1800L && service.recorder.state != 1) {
                                if (!service.keyguardManager.inKeyguardRestrictedInputMode()) {
                                    int sdkInt = Build.VERSION.SDK_INT;

                                    PendingIntent contentIntent;
                                    // From Android 12 a PendingIntent must state whether it is
                                    // mutable, so that branch passes FLAG_MUTABLE; older versions
                                    // update an existing intent and mark it immutable.
                                    if (sdkInt >= Build.VERSION_CODES.S) {
                                        Intent intent = new Intent(service, SoundRecorder.class);
                                        contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_MUTABLE);
                                    } else {
                                        Intent intent = new Intent(service, SoundRecorder.class);
                                        contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    }

                                    NotificationNotifier notifier = new NotificationNotifier(service);

                                    // Notification channels exist only from Android 8.0; the
                                    // lights, sound and vibration settings must be on the channel
                                    // before it is registered.
                                    if (sdkInt >= Build.VERSION_CODES.O) {
                                        NotificationChannel channel = NotificationChannelUtils.createChannel();
                                        NotificationChannelUtils.applyLights(channel);
                                        NotificationChannelUtils.applySound(channel);
                                        NotificationChannelUtils.enableVibration(channel);
                                        // Android reads the values as alternating milliseconds,
                                        // starting with a wait: wait 100, vibrate 200, wait 300,
                                        // vibrate 400, and so on.
                                        long[] vibrationPattern = new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L};
                                        channel.setVibrationPattern(vibrationPattern);
                                        NotificationManager notificationManager = (NotificationManager) service.getSystemService("notification");
                                        notificationManager.createNotificationChannel(channel);
                                    }

                                    NotificationCompatBuilder builder = new NotificationCompatBuilder(service, "my_record_channel");
                                    builder.notification.icon = R.drawable.stat_sys_call_record_full;
                                    builder.contentTitle = NotificationCompatBuilder.limitCharSequenceLength(service.getString(R.string.notification_recording));
                                    builder.priority = 0;
                                    builder.contentIntent = contentIntent;
                                    builder.channelId = "my_record_channel";
                                    // The notification is built once and cached on the service, so
                                    // later ticks reuse it instead of rebuilding.
                                    if (service.notification == null) {
                                        service.notification = builder.build();
                                    }

                                    Notification notification = service.notification;
                                    // Assigning replaces every other flag with the ongoing flag,
                                    // so the user cannot swipe the notification away.
                                    notification.flags = Notification.FLAG_ONGOING_EVENT;

                                    // A SecurityException from posting is printed and ignored, so
                                    // the timer keeps running without the notification.
                                    try {
                                        notifier.show(notification);
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // The state is checked again because `stopRecording` or a service
                            // shutdown may have changed it; the service's own `timerRunnable` is
                            // posted every 500 ms, not this instance.
                            if (RecorderService.instance != null && service.isRecording) {
                                service.handler.postDelayed(service.timerRunnable, 500L);
                            }
                        }
                    }
                }

                return;
            }

            case 22: {
                // Player UI tick: it writes the total and current times, then sets the bar to a
                // whole percentage.
                PlayerProgressUpdater updater = (PlayerProgressUpdater)this.target;
                int currentPosition = updater.player.getCurrentPosition();
                TextView durationText = updater.durationText;
                int duration = updater.duration;
                durationText.setText(PlayerProgressUpdater.formatTime(updater, duration));
                updater.positionText.setText(PlayerProgressUpdater.formatTime(updater, currentPosition));
                int progress;
                // A zero duration yields 0 instead of dividing by zero; otherwise 45000 of 180000
                // gives 4500000 / 180000 = 25.
                if (duration == 0) {
                    progress = 0;
                } else {
                    progress = currentPosition * 100 / duration;
                }

                updater.progressBar.setProgress(progress);
                // Reposts every 100 ms until the position reaches the duration; with a zero
                // duration and position 0 it runs only once.
                if (currentPosition < duration) {
                    updater.handler.postDelayed(this, 100L);
                }
                return;
            }

            case 21: {
                // The pending value is read and reset to `NOT_SET` under the lock, so each stored
                // value is taken by at most one run, and `setValue` is called after the lock is
                // released.
                ObservableHolder holder = (ObservableHolder)this.target;
                Object newValue;
                synchronized(holder.dataLock) {
                    newValue = holder.pendingData;
                    holder.pendingData = ObservableHolder.NOT_SET;
                }

                holder.setValue(newValue);
                return;
            }

            case 20: {
                // Auto-scroll during a drag: when the dragged item passes the list's padded edge,
                // it scrolls the list each frame, with the amount shaped by the callback and by
                // how long the scroll has lasted.
                AutoScrollHelper helper = (AutoScrollHelper)this.target;
                if (helper.selected != null) {
                    long now = System.currentTimeMillis();
                    long startTime = helper.dragScrollStartTime;
                    long scrollDuration;
                    // `Long.MIN_VALUE` means no scroll is in progress, so the first tick reports 0
                    // ms.
                    if (startTime != Long.MIN_VALUE) {
                        scrollDuration = now - startTime;
                    } else {
                        scrollDuration = 0L;
                    }

                    RecyclerView.LayoutManager layoutManager = helper.recyclerView.getLayoutManager();
                    // The rectangle is created once and reused, and the decoration call fills it
                    // with the item's decoration insets.
                    if (helper.tmpRect == null) {
                        helper.tmpRect = new Rect();
                    }

                    layoutManager.calculateItemDecorationsForChild(helper.selected.itemView, helper.tmpRect);
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        int curX = (int) (helper.selectedStartX + helper.dX);
                        scrollX = curX - helper.tmpRect.left - helper.recyclerView.getPaddingLeft();
                        float dX = helper.dX;
                        // Dragging left keeps the negative overshoot past the left padding; for
                        // example, curX 30, inset 0 and padding 50 give −20.
                        if (!(dX < 0.0F) || scrollX >= 0) {
                            if (dX > 0.0F) {
                                // Dragging right measures overshoot past the right padding; for
                                // example, width 200, curX 900, inset 0, list width 1080 and
                                // padding 0 give 20, and a negative result becomes 0.
                                scrollX = helper.selected.itemView.getWidth() + curX + helper.tmpRect.right
                                        - (helper.recyclerView.getWidth() - helper.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            } else {
                                scrollX = 0;
                            }
                        }
                    } else {
                        scrollX = 0;
                    }

                    int scrollY;
                    if (layoutManager.canScrollVertically()) {
                        int curY = (int) (helper.selectedStartY + helper.dY);
                        scrollY = curY - helper.tmpRect.top - helper.recyclerView.getPaddingTop();
                        float dY = helper.dY;
                        // The vertical axis follows the same rules as the horizontal one, using
                        // the top and bottom padding and the item height.
                        if (!(dY < 0.0F) || scrollY >= 0) {
                            if (!(dY > 0.0F)) {
                                scrollY = 0;
                            } else {
                                scrollY = helper.selected.itemView.getHeight() + curY + helper.tmpRect.bottom
                                        - (helper.recyclerView.getHeight() - helper.recyclerView.getPaddingBottom());
                                if (scrollY <= 0) {
                                    scrollY = 0;
                                }
                            }
                        }
                    } else {
                        scrollY = 0;
                    }

                    if (scrollX != 0) {
                        ScrollCalculator callback = helper.callback;
                        RecyclerView recyclerView = helper.recyclerView;
                        int width = helper.selected.itemView.getWidth();
                        // The callback turns the raw overshoot into this frame's scroll, using the
                        // item size and the time since scrolling began.
                        scrollX = callback.interpolateOutOfBoundsScroll(recyclerView, width, scrollX, scrollDuration);
                    }

                    if (scrollY != 0) {
                        ScrollCalculator callback = helper.callback;
                        RecyclerView recyclerView = helper.recyclerView;
                        int height = helper.selected.itemView.getHeight();
                        scrollY = callback.interpolateOutOfBoundsScroll(recyclerView, height, scrollY, scrollDuration);
                    }

                    // With nothing to scroll, the start time is cleared so a later overshoot
                    // starts timing from zero, and no frame is posted.
                    if (scrollX == 0 && scrollY == 0) {
                        helper.dragScrollStartTime = Long.MIN_VALUE;
                        return;
                    }

                    if (helper.dragScrollStartTime == Long.MIN_VALUE) {
                        helper.dragScrollStartTime = now;
                    }

                    // After scrolling, the dragged item may now lie over another one, so
                    // `moveIfNecessary` gets a chance to swap them.
                    helper.recyclerView.scrollBy(scrollX, scrollY);
                    RecyclerView.ViewHolder selected = helper.selected;
                    if (selected != null) {
                        helper.moveIfNecessary(selected);
                    }

                    // Removes any queued `scrollRunnable` before posting this instance for the
                    // next animation frame.
                    helper.recyclerView.removeCallbacks(helper.scrollRunnable);
                    helper.recyclerView.postOnAnimation(this);
                }

                return;
            }

            case 17: {
                SelectionState selectionState = (SelectionState)this.target;
                // The flag is cleared before `update`, so a change made during the update can
                // schedule another run.
                selectionState.updateScheduled = false;
                selectionState.update();
                return;
            }

            case 16: {
                ((FragmentManager)this.target).execPendingActions(true);
                return;
            }

            case 15: {
                ((androidx.fragment.app.f)this.target).d();
                return;
            }

            case 14: {
                // Hide step for a show/hide animation: it animates from the current value down to
                // 0 over 500 ms and sets the state to 3.
                ExpandAnimator expandAnimator = (ExpandAnimator)this.target;
                ValueAnimator animator = expandAnimator.showHideAnimator;
                int state = expandAnimator.animationState;
                switch(state) {
                    default: {
                        return;
                    }

                    // State 1 has no return, so it cancels the running animation and falls through
                    // to the hide in state 2.
                    case 1: {
                        animator.cancel();
                    }
                    case 2: {
                        expandAnimator.animationState = 3;
                        // Starting from the current animated value avoids a jump when the hide
                        // interrupts another animation; the cast needs the animator to hold float
                        // values.
                        animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                        animator.setDuration(500L);
                        animator.start();
                        return;
                    }
                }
            }

            case 12: {
                // Hides the overlay view of the listener's owner, if it exists; the wrapper's
                // listener must be a ButtonClickListener.
                ViewHolderWrapper wrapper = (ViewHolderWrapper)this.target;
                ButtonClickListener listener = (ButtonClickListener)wrapper.listener;
                View overlayView = listener.owner.overlayView;
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }

                return;
            }

            case 11: {
                StateAwareView stateView = (StateAwareView)this.target;
                // The pending-runnable reference is cleared first, then the drawable state is
                // refreshed so the view redraws in its new state.
                stateView.hoverRunnable = null;
                stateView.drawableStateChanged();
                return;
            }

            case 10: {
                // Makes an edge drawer peek: it slides the drawer so `edgeSize` pixels show,
                // unless it is already open at least that far.
                DrawerSlideState slideState = (DrawerSlideState)this.target;
                DrawerLayout drawerLayout = slideState.drawerLayout;
                int edgeSize = slideState.dragHelper.edgeSize;
                int gravity = slideState.gravity;
                // Any gravity other than LEFT is treated as the right edge.
                boolean leftEdge = gravity == Gravity.LEFT;

                View drawer;
                int childLeft;
                if (leftEdge) {
                    drawer = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
                    int offset;
                    if (drawer != null) {
                        // A left drawer peeks from a negative left position; for example, width
                        // 800 and edge 20 give −780, which leaves 20 px showing.
                        offset = -drawer.getWidth();
                    } else {
                        offset = 0;
                    }

                    childLeft = offset + edgeSize;
                } else {
                    drawer = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
                    // A right drawer's left edge goes to the layout width minus the edge; for
                    // example, 1080 − 20 = 1060.
                    childLeft = drawerLayout.getWidth() - edgeSize;
                }

                if (drawer == null) {
                    return;
                }

                if (leftEdge) {
                    // A drawer already showing at least the peek width is left alone.
                    if (drawer.getLeft() >= childLeft) {
                        return;
                    }
                } else {
                    if (drawer.getLeft() <= childLeft) {
                        return;
                    }
                }

                // Peeks only while the drawer is unlocked (lock mode 0).
                if (drawerLayout.getDrawerLockMode(drawer) != 0) {
                    return;
                }

                DrawerLayoutParams layoutParams = (DrawerLayoutParams)drawer.getLayoutParams();
                slideState.dragHelper.smoothSlideViewTo(drawer, childLeft, drawer.getTop());

                // Marks the drawer as peeking and invalidates the layout so it redraws during the
                // slide.
                layoutParams.isPeeking = true;
                drawerLayout.invalidate();

                // Only one drawer peeks at a time, so the opposite drawer is closed with
                // animation.
                View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                if (otherDrawer != null) {
                    drawerLayout.closeDrawer(otherDrawer, true);
                }

                // The cancel event reaches the children only while mChildrenCanceledTouch is false.
                // It is then set, so the children get it only once while it stays set.
                if (!drawerLayout.mChildrenCanceledTouch) {
                    long uptime = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    int childCount = drawerLayout.getChildCount();

                    for(int i = 0; i < childCount; ++i) {
                        drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                    }

                    cancelEvent.recycle();
                    drawerLayout.mChildrenCanceledTouch = true;
                }
                return;
            }

            case 9: {
                DrawableAnimator drawableAnimator = (DrawableAnimator)this.target;
                // Advances the drawable's animation state, then asks for a redraw so the new frame
                // is painted.
                drawableAnimator.update(true);
                drawableAnimator.invalidateSelf();
                return;
            }

            case 8: {
                DialogFragment dialogFragment = (DialogFragment)this.target;
                // Forwards the dismissal to the stored listener together with the dialog, so both
                // fields must be set before this runs.
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            }

            case 7: {
                ArrayList views = (ArrayList)this.target;
                // The raw list must hold Views; every view in it is made invisible while still
                // keeping its layout space.
                ListUtils.setViewsVisibility(views, View.INVISIBLE);
                return;
            }

            case 6: {
                ViewTransitionHolder transitionHolder = (ViewTransitionHolder)this.target;
                // The transition is ended on the container first, so the view can be detached
                // before the animation info reports completion.
                transitionHolder.container.endViewTransition(transitionHolder.view);
                transitionHolder.animationInfo.complete();
                return;
            }

            default: {
                // Default job for every unlisted index: asks the staggered grid to check for gaps
                // left by its spans.
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)this.target;
                layoutManager.checkForGaps();
                return;
            }
        }
    }

}
