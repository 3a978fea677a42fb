/*
 * A started service that records the microphone into a new MediaStore audio item. onStartCommand,
 * when not already recording, inserts the item, opens it for writing, starts MediaRecorder and
 * posts timerRunnable to the main-thread handler. stopRecording removes that runnable, stops and
 * closes the recorder and its descriptor, cancels the notification, broadcasts ACTION_STOPPED
 * within this package and stops the service. The static instance lets SoundRecorder reach the
 * running service.
 */
package com.zalledex.ringtone.myrecorder;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import unnamed.ActionTask;
import unnamed.NotificationNotifier;
import unnamed.RecordingFormat;

public class RecorderService extends Service {
    // Tells SoundRecorder that a recording stopped, with its path ("file") and MediaStore URI ("uri").
    public static final String ACTION_STOPPED = "com.zalledex.ringtone.RECORDING_STOPPED";

    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no service exists.
     */
    public static RecorderService instance;
    public boolean isRecording;
    public RecordingTimeLimit recorder;
    public KeyguardManager keyguardManager;
    public Handler handler;
    public Runnable timerRunnable;
    public Notification notification;
    private MediaRecorder mediaRecorder;
    private File file;
    private Uri uri;
    private ParcelFileDescriptor output;

    @Override
    public void onCreate() {
        instance = this;
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        // A single runnable object is kept so that removeCallbacks in stopRecording can find the
        // posted one.
        timerRunnable = new ActionTask(this, 23);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start request during a recording is ignored.
        if (!isRecording) {
            try {
                boolean mp4 = RecordingFormat.isMp4(this);
                // Bits per second: 128 kbit/s for AAC in MPEG-4, 12.2 kbit/s for AMR-NB.
                int bitRate = mp4 ? 128000 : 12200;
                // The recording is a new MediaStore item (in Music/) that MediaRecorder writes into.
                ContentValues values = new ContentValues();
                // E.g. "Recording_<current millis>.m4a", or ".amr" for AMR.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Recording_" + System.currentTimeMillis() + (mp4 ? ".m4a" : ".amr"));
                uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                // The DATA column gives the item's filesystem path, which RecordingTimeLimit needs
                // to size the file and find free space.
                try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    cursor.moveToFirst();
                    file = new File(cursor.getString(0));
                }
                // The "rw" descriptor stays open in output while MediaRecorder writes through it,
                // until stopRecording closes it.
                output = getContentResolver().openFileDescriptor(uri, "rw");
                mediaRecorder = new MediaRecorder();
                // MediaRecorder needs this order: source, format, encoder and settings, output,
                // prepare, start; calls out of order throw IllegalStateException.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(mp4 ? MediaRecorder.OutputFormat.MPEG_4 : MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(mp4 ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setAudioEncodingBitRate(bitRate);
                mediaRecorder.setOutputFile(output.getFileDescriptor());
                mediaRecorder.prepare();
                mediaRecorder.start();
                recorder = new RecordingTimeLimit(file, bitRate);
                isRecording = true;
                // isRecording is already true when the timer task first runs.
                handler.post(timerRunnable);
            } catch (IOException e) {
                Log.e("RecorderService", "Recording could not start", e);
                // A failed start stops the service, and isRecording stays false.
                stopSelf();
            }
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    public void stopRecording() {
        isRecording = false;
        handler.removeCallbacks(timerRunnable);
        // Only valid after a successful start, as mediaRecorder and output are set nowhere else;
        // SoundRecorder calls this only while isRecording is true.
        mediaRecorder.stop();
        mediaRecorder.release();
        try {
            output.close();
        } catch (IOException e) {
            Log.e("RecorderService", "Recording could not be closed", e);
        }
        // The time warning is ongoing, so it goes with the recording.
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NotificationNotifier.ID);
        // setPackage limits delivery to this app; the URI goes as a Parcelable extra and the path
        // as a string.
        sendBroadcast(new Intent(ACTION_STOPPED).setPackage(getPackageName()).putExtra("file", file.getPath()).putExtra("uri", uri));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        instance = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound, only started.
        return null;
    }
}
