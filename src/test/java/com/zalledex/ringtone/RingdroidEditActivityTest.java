/*
 * Robolectric tests of the audio editor on a generated WAV ramp. One test moves the start and end
 * markers with keys and drags and checks their clamping and coupling; the other saves a selection
 * as a ringtone or reports an error. Positions follow the 8000 Hz file at 100 per second, so one
 * position covers 80 samples. Results are read from startPos, endPos, the marker X values, the
 * static fields in AdConfig and the toast or dialog shown.
 */
package com.zalledex.ringtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;
import unnamed.AudioMixerTest;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    // 2 s at 8000 Hz, so maxPos is 200.
    private final short[] audio = AudioMixerTest.ramp(16000, 7);

    private RingdroidEditActivity open(File file) {
        // setup runs the full lifecycle, so the file given as the intent data has already been
        // read when the activity is returned.
        return Robolectric.buildActivity(RingdroidEditActivity.class, new Intent().setData(Uri.fromFile(file))).setup().get();
    }

    private File song(String name) throws Exception {
        return AudioMixerTest.wav(tmp.newFile(name), audio);
    }

    /**
     * Sends times key-downs before a single key-up, so the view treats them as one held key.
     */
    private static void press(MarkerView m, int key, int times) {
        for (int i = 0; i < times; i++) {
            m.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        m.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    private static void drag(MarkerView m, float from, float to) {
        m.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 0, 0));
        m.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 0, 0));
        m.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 0, 0));
    }

    private static void assertAt(RingdroidEditActivity a, int start, int end) {
        assertEquals(start, a.startPos);
        assertEquals(end, a.endPos);
        // The pixel gap between the markers must equal the position gap, so one position is one
        // pixel at this zoom.
        assertEquals(end - start, a.endMarker.getX() - a.startMarker.getX(), 0f);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void keysAndDragsMoveMarkersByTheirRules() throws Exception {
        var a = open(song("a.wav"));
        assertAt(a, 0, 200);
        press(a.startMarker, LEFT, 1);
        // The start marker cannot move below 0.
        assertAt(a, 0, 200);
        // Held for 8 repeats, the steps are 1,1,1,1,1,2,2,2.
        press(a.endMarker, LEFT, 8);
        // 200 − 189 = 11, which is 5 × 1 + 3 × 2 from the steps above.
        assertAt(a, 0, 189);
        press(a.startMarker, RIGHT, 1);
        // Moving the start marker right carries the end marker with it, so the 189-position
        // selection keeps its length.
        assertAt(a, 1, 190);
        press(a.endMarker, RIGHT, 20);
        // The end marker clamps at maxPos 200 however many steps are pressed.
        assertAt(a, 1, 200);
        press(a.startMarker, RIGHT, 1);
        // With the end marker at its limit, the start marker moves alone and the selection
        // shrinks.
        assertAt(a, 2, 200);
        drag(a.endMarker, 300, -700);
        // Dragging the end marker 1000 px left stops it at the start marker's position, 2.
        assertAt(a, 2, 2);
        press(a.endMarker, LEFT, 1);
        // Pushing the end marker left past the start marker moves both to 1.
        assertAt(a, 1, 1);
        drag(a.startMarker, 100, 110);
        // A 10 px drag moves the start marker 10 positions, and the end marker follows to 11.
        assertAt(a, 11, 11);
        drag(a.startMarker, 100, 500);
        assertAt(a, 200, 200);
        drag(a.startMarker, 100, -500);
        // Start-marker drags clamp to 200 on the right and to 0 on the left, and the end marker
        // follows each time.
        assertAt(a, 0, 0);
    }

    @Test
    public void savesSelectionOrReportsErrors() throws Exception {
        var a = open(song("song.wav"));
        // Positions 50 to 125 map to samples 4000 to 10000 (× 80) and last 75 / 100 = 0.75 s.
        a.startPos = 50;
        a.endPos = 125;
        AdConfig.ringtoneSaved = false;
        shadowOf(a).clickMenuItem(R.id.action_save);
        waitFor(() -> AdConfig.ringtoneSaved);
        // The output name is the input's base name plus _ringtone.wav, placed in the app's
        // external ringtones folder.
        File out = new File(a.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "song_ringtone.wav");
        assertArrayEquals(Arrays.copyOfRange(audio, 4000, 10000), AudioMixerTest.samples(out));
        assertEquals(Uri.fromFile(out), AdConfig.savedSound);
        assertEquals(0.75, AdConfig.savedDuration, 1e-9);
        assertTrue(AdConfig.savedOptionSelected);

        var b = open(song("b.wav"));
        // A directory made at the output path makes the save fail. The temporary-error toast then
        // appears and ringtoneSaved stays false.
        assertTrue(new File(out.getParentFile(), "b_ringtone.wav").mkdir());
        AdConfig.ringtoneSaved = false;
        shadowOf(b).clickMenuItem(R.id.action_save);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(b.getString(R.string.ringpod_temp_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AdConfig.ringtoneSaved);
        // Clears the saved-sound statics left by the first save, so later tests start from
        // defaults.
        AdConfig.savedSound = null;
        AdConfig.savedDuration = 0;
        AdConfig.savedOptionSelected = false;

        File bad = tmp.newFile("bad.wav");
        Files.write(bad.toPath(), "not audio".getBytes());
        // A file that is not audio makes the editor show its read-error dialog.
        open(bad);
        assertEquals(a.getText(R.string.editor_read_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
