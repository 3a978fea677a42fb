/*
 * A record button that starts RecorderService, or stops the running one through its static
 * instance. A receiver for ACTION_STOPPED resets the button and passes the recording's file and
 * URI to TaskRunner case 6 on a new thread. The receiver is registered in onCreate and
 * unregistered in onDestroy, so stop broadcasts are handled only while this screen exists.
 */
package com.zalledex.ringtone.myrecorder;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.widget.Button;

import com.zalledex.ringtone.R;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.TaskRunner;

// The recording's title comes from Intent.EXTRA_TITLE.
public class SoundRecorder extends BaseActivity {
    /**
     * Its title is null when the intent has no EXTRA_TITLE.
     */
    public final RecordingInfo recordingInfo = new RecordingInfo();
    private Button recordButton;
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recordButton.setText(R.string.record);
            Uri uri = intent.getParcelableExtra("uri");
            // onReceive runs on the main thread, so the work on the file goes to its own thread.
            new Thread(new TaskRunner(SoundRecorder.this, new File(intent.getStringExtra("file")), uri, 6)).start();
        }
    };

    public static final class RecordingInfo {
        public String title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_recorder);
        recordingInfo.title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        recordButton = findViewById(R.id.record_button);
        recordButton.setOnClickListener(v -> toggleRecording());
        IntentFilter filter = new IntentFilter(RecorderService.ACTION_STOPPED);
        // From API 33, RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts from this app, which
        // matches the package-limited broadcast the service sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
    }

    private void toggleRecording() {
        RecorderService service = RecorderService.instance;
        // instance is non-null only while the service exists, and isRecording is true only after
        // the recorder started.
        if (service != null && service.isRecording) {
            service.stopRecording();
        } else if (checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            // A tap without the permission only asks for it; recording does not start on that tap.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            startService(new Intent(this, RecorderService.class));
            // The button shows stop until the stop broadcast sets it back.
            recordButton.setText(R.string.stop);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
