/*
 * The selection is held as two pixel positions, startPos and endPos, drawn by moving the two
 * MarkerViews left by the scroll offset. onCreate opens the file only to learn its length and then
 * selects all of it. markerFocus scrolls so that a marker sits mid-screen. The save item copies
 * the selected frames into a new WAV on a worker thread, which writes saveResult and savedSound
 * and then hands control back to the UI thread.
 */
package com.zalledex.ringtone;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.IOException;

import unnamed.ActionTask;
import unnamed.AdConfig;
import unnamed.AudioDecoder;
import unnamed.AudioEncoder;
import unnamed.BaseActivity;
import unnamed.MarkerListener;
import unnamed.RingtoneSaveTask;
import unnamed.TaskRunner;

/**
 * Cuts a ringtone out of the WAV file given as intent data: the start and end markers select the
 * part, and the save menu item writes it to a new file.
 */
public class RingdroidEditActivity extends BaseActivity implements MarkerListener {
    // Marker positions are in pixels; this many make one second of audio.
    private static final int PIXELS_PER_SECOND = 100;

    public int startPos;
    public int endPos;
    /**
     * Audio length in pixels; it stays 0 when the file cannot be read.
     */
    public int maxPos;
    /**
     * Whole display width in pixels, used to centre a focused marker.
     */
    public int viewWidth;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public boolean keyDown;
    public boolean touchDragging;
    public float touchStart;
    public int touchInitialStartPos;
    public int touchInitialEndPos;
    /**
     * Written by the save thread and read on the UI thread, hence volatile: 0 after a successful
     * write, AdConfig.tempErrorCode after a failed one.
     */
    public volatile int saveResult;
    public volatile Uri savedSound;
    public boolean optionSelected;
    private File file;
    /**
     * Scroll offset in pixels, subtracted from both marker positions; setOffsetGoal keeps it from
     * going negative.
     */
    private int offset;
    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringdroid_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.infoView = findViewById(R.id.info);
        this.startMarker = findViewById(R.id.startmarker);
        this.startMarker.setListener(this);
        this.endMarker = findViewById(R.id.endmarker);
        this.endMarker.setListener(this);
        this.viewWidth = getResources().getDisplayMetrics().widthPixels;
        // Uri.getPath() gives the path for a file:// URI and for a plain path alike.
        this.file = new File(getIntent().getData().getPath());
        AudioDecoder decoder = new AudioDecoder();
        try {
            decoder.open(this.file);
            // Frames to pixels, e.g. 441,000 frames at 44,100 Hz give 441000 × 100 / 44100 = 1000
            // pixels, ten seconds.
            this.maxPos = (int) (decoder.frameCount * PIXELS_PER_SECOND / decoder.sampleRate);
        } catch (IOException e) {
            // After a read failure maxPos stays 0, so endPos below also becomes 0 and the
            // selection is empty.
            runOnUiThread(new TaskRunner(this, e, getText(R.string.editor_read_error), 5));
        } finally {
            // Released on both paths; only the frame count and rate were needed here.
            decoder.release();
        }
        // startPos keeps its default of 0, so the first selection covers the whole file.
        this.endPos = this.maxPos;
        updateDisplay();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ringdroid_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            this.optionSelected = true;
            saveRingtone();
            return true;
        }
        // Every other item, such as the home button, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clamps a position to 0..maxPos, e.g. with maxPos 1000: -5 gives 0, 1200 gives 1000, 430
     * stays 430.
     */
    public int trap(int pos) {
        return Math.max(0, Math.min(pos, this.maxPos));
    }

    // The view scrolls so that the goal is at its left edge, never before the audio's start.
    public void setOffsetGoal(int goal) {
        this.offset = Math.max(0, goal);
    }

    public void updateDisplay() {
        // With offset 300, a marker at position 450 is drawn at x 150.
        this.startMarker.setX(this.startPos - this.offset);
        this.endMarker.setX(this.endPos - this.offset);
        // Pixels become seconds by dividing by 100, e.g. startPos 250 shows as 2.5.
        this.infoView.setText(getString(R.string.editor_selection,
                this.startPos / (float) PIXELS_PER_SECOND, this.endPos / (float) PIXELS_PER_SECOND));
    }

    // The focused marker is brought to the middle of the view.
    public void markerFocus(MarkerView marker) {
        // E.g. viewWidth 1080 and endPos 1000 give a goal of 460; startPos 200 gives -340, which
        // setOffsetGoal raises to 0.
        setOffsetGoal((marker == this.startMarker ? this.startPos : this.endPos) - this.viewWidth / 2);
        updateDisplay();
    }

    public void showErrorAlert(Exception e, CharSequence message) {
        Log.e("RingdroidEditActivity", message.toString(), e);
        // A null listener on the button just dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    // Reading and writing run off the UI thread; the result comes back as ActionTask case 24, a
    // read failure as TaskRunner case 5.
    private void saveRingtone() {
        // The positions are copied on the UI thread so marker moves during the save do not change
        // what is written.
        final int start = this.startPos;
        final int end = this.endPos;
        // Replaces the last extension, e.g. "song.wav" becomes "song_ringtone.wav" and "a.b.mp3"
        // becomes "a.b_ringtone.wav"; a name with no dot gets the suffix added whole.
        String name = this.file.getName().replaceFirst("\\.[^.]*$", "") + "_ringtone.wav";
        final File out = new File(getExternalFilesDir(Environment.DIRECTORY_RINGTONES), name);
        new Thread(() -> {
            AudioDecoder decoder = new AudioDecoder();
            short[] samples;
            int frames;
            try {
                decoder.open(this.file);
                // Pixels back to frames; the long cast keeps the product from overflowing int,
                // e.g. start 250 at 44,100 Hz gives frame 110,250.
                long first = (long) start * decoder.sampleRate / PIXELS_PER_SECOND;
                // End frame minus first frame, e.g. end 1000 gives 441,000 − 110,250 = 330,750
                // frames.
                frames = (int) ((long) end * decoder.sampleRate / PIXELS_PER_SECOND - first);
                // One short per channel per frame, e.g. 330,750 stereo frames need 661,500 shorts.
                samples = new short[frames * decoder.channels];
                decoder.seek(first);
                // The count actually read replaces the requested count, so only frames that were
                // read are written and timed.
                frames = decoder.read(samples, frames);
            } catch (IOException e) {
                runOnUiThread(new TaskRunner(this, e, getText(R.string.editor_read_error), 5));
                // A read failure skips the encoder and the result callback.
                return;
            } finally {
                decoder.release();
            }
            AudioEncoder encoder = new AudioEncoder();
            try {
                encoder.open(out);
                encoder.write(samples, frames * decoder.channels, decoder.sampleRate, decoder.channels);
                encoder.finish();
                this.savedSound = Uri.fromFile(out);
                this.saveResult = 0;
            } catch (IOException e) {
                Log.e("RingdroidEditActivity", "Cannot write " + out, e);
                this.saveResult = AdConfig.tempErrorCode;
            } finally {
                encoder.release();
            }
            // Runs after both a successful and a failed write; the length is passed in seconds,
            // e.g. 330,750 frames at 44,100 Hz give 7.5.
            runOnUiThread(new ActionTask(new RingtoneSaveTask(this, frames / (double) decoder.sampleRate), 24));
        }).start();
    }
}
