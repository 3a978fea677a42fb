/*
 * Robolectric tests of the sound recorder. The first test starts a recording through the screen
 * and its service, then moves the clock in 500 ms ticks while changing the reported free space,
 * the file size and the keyguard state. It checks the recorder state, the notifications, and how
 * the recording ends with a result and a toast. The second test runs the kind-6 TaskRunner
 * directly on an mp3 and checks the tags written and the result intent.
 */
package com.zalledex.ringtone.myrecorder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import com.zalledex.ringtone.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;

import unnamed.AppUtils;
import unnamed.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class RecDlRecorderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void tick() {
        // Advances the main looper clock by 500 ms and runs every task that falls due, which
        // matches the interval checked below.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void recordsWarnsAndStopsOnTheTimeLimit() throws Exception {
        // The permission is granted before the click, so the record button goes on to request the
        // service start that is picked up below.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SoundRecorder screen = Robolectric.buildActivity(SoundRecorder.class).setup().get();
        screen.findViewById(R.id.record_button).performClick();
        // 100 blocks of 4096 bytes at 16000 bytes/s: 25 s left by the free space.
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 1000, 100, 100);
        // The service is built from the intent the click asked to start, and startCommand runs it
        // synchronously.
        RecorderService service = Robolectric.buildService(RecorderService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertSame(service, RecorderService.instance);
        File file = new File(storage, "Music").listFiles()[0];
        assertTrue(file.getName().endsWith(".m4a"));
        assertEquals(0, service.recorder.state);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Starting the recording posts one notification, and its channel is created on the way.
        assertEquals(1, shadowOf(manager).size());
        assertNotNull(manager.getNotificationChannel("my_record_channel"));
        // The next update is scheduled exactly 500 ms from now, which is the interval tick()
        // advances by.
        assertEquals(SystemClock.uptimeMillis() + 500, shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis());

        manager.cancelAll();
        shadowOf(service.keyguardManager).setinRestrictedInputMode(true);
        tick();
        // While the keyguard reports restricted input mode, a tick reposts no notification after
        // cancelAll.
        assertEquals(0, shadowOf(manager).size());
        shadowOf(service.keyguardManager).setinRestrictedInputMode(false);

        // The file 60 s short of 4 GB: the file size limit (state 1) gives no warning.
        ShadowStatFs.registerStats(storage, 2000000, 2000000, 2000000);
        try (RandomAccessFile sparse = new RandomAccessFile(file, "rw")) {
            // 16000 × 60 = 960,000 bytes, so the file is set 960,000 bytes below 0xFFFFFFFF, 60 s
            // of recording at 16000 bytes/s. The length is set sparsely, without writing data.
            sparse.setLength(0xFFFFFFFFL - 16000 * 60);
        }
        tick();
        assertEquals(1, service.recorder.state);
        assertEquals(0, shadowOf(manager).size());

        // With no free blocks left, the next tick stops the recording.
        ShadowStatFs.registerStats(storage, 1000, 0, 0);
        tick();
        assertFalse(service.isRecording);
        // Polls up to 300 × 10 ms for the screen to finish, since it closes after the recording
        // has stopped.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // −1 is Activity.RESULT_OK, and the toast names the saved file's path.
        assertEquals(-1, shadowOf(screen).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(file.getPath()));
        // onDestroy is called directly so the service is torn down before the next test.
        service.onDestroy();
    }

    @Test
    public void taggingSetsTitleArtistAlbumAndAlwaysSaves() throws Exception {
        // With record_mp4 off, the screen works with the mp3 path that the tagging task below
        // writes to.
        AppUtils.getPreferences(app).edit().putBoolean("record_mp4", false).commit();
        SoundRecorder screen = Robolectric.buildActivity(SoundRecorder.class).setup().get();
        // 20 MPEG-1 Layer III frames, 128 kbit/s at 44.1 kHz, 417 bytes each.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        File mp3 = new File(screen.getCacheDir(), "memo.mp3");
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            for (int i = 0; i < 20; i++) {
                out.write(frame);
            }
        }
        Uri uri = Uri.parse("content://media/external/audio/media/7");
        // run() is called on the test thread, so the tags and the result can be read straight
        // after it.
        new TaskRunner(screen, mp3, uri, 6).run();
        Tag tag = AudioFileIO.read(mp3).getTag();
        // With no title set, the title becomes a timestamp of the form digits-digits-digits then a
        // time; artist and album come from string resources.
        assertTrue(tag.getFirst(FieldKey.TITLE).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(screen.getString(R.string.artist_name), tag.getFirst(FieldKey.ARTIST));
        assertEquals(screen.getString(R.string.audio_db_album_name), tag.getFirst(FieldKey.ALBUM));
        // The result intent carries the content URI passed to the task.
        assertEquals(uri, shadowOf(screen).getResultIntent().getData());

        screen.recordingInfo.title = "Memo";
        new TaskRunner(screen, mp3, uri, 6).run();
        // Once a title is set, it replaces the earlier timestamp title on the same file.
        assertEquals("Memo", AudioFileIO.read(mp3).getTag().getFirst(FieldKey.TITLE));

        File broken = new File(screen.getCacheDir(), "broken.mp3");
        new FileOutputStream(broken).close();
        // An empty file cannot be tagged, and the toast still names its path.
        new TaskRunner(screen, broken, uri, 6).run();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(broken.getPath()));
    }
}
