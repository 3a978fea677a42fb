/*
 * Lists the ringtones passed in the "ringtones" extra in a staggered grid, with each row showing
 * the last segment of its path, and plays one sound at a time. Clicking the playing row stops it;
 * clicking another row stops the current sound and starts that one. playbackLock guards
 * mediaPlayer and playingPosition. stopPlayback also clears the handler's queue and the progress
 * bar of the row that was playing.
 */
package com.zalledex.ringtone.download;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import unnamed.ActionTask;
import unnamed.BaseActivity;
import unnamed.RingtoneViewHolder;

public class RingtoneCategoryActivity extends BaseActivity {
    public final Object playbackLock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Adapter position of the sound now playing, or -1 when none is playing.
     */
    public int playingPosition = -1;
    public MediaPlayer mediaPlayer;
    public RecyclerView recyclerView;
    // Paths or URLs, from the "ringtones" extra.
    private String[] ringtones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ringtones = getIntent().getStringArrayExtra("ringtones");
        this.recyclerView = new RecyclerView(this);
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(StaggeredGridLayoutManager.VERTICAL));
        this.recyclerView.setAdapter(new RecyclerView.Adapter<RingtoneViewHolder>() {
            @Override
            public int getItemCount() {
                return ringtones.length;
            }

            @Override
            public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RingtoneViewHolder(RingtoneCategoryActivity.this);
            }

            @Override
            public void onBindViewHolder(RingtoneViewHolder holder, int position) {
                // E.g. "tones/bell.mp3" is shown as "bell.mp3".
                holder.name.setText(Uri.parse(ringtones[position]).getLastPathSegment());
                holder.itemView.setOnClickListener(view -> play(position));
            }
        });
        setContentView(this.recyclerView);
    }

    private void play(int position) {
        // Compared before stopPlayback resets playingPosition to -1; a second click on the playing
        // row only stops it.
        boolean wasPlaying = position == this.playingPosition;
        stopPlayback();
        if (wasPlaying) {
            return;
        }
        synchronized (this.playbackLock) {
            // create gives null when the sound cannot be read.
            MediaPlayer player = MediaPlayer.create(this, Uri.parse(this.ringtones[position]));
            if (player == null) {
                return;
            }
            // When the sound ends, the same stopPlayback clears the player, the queued task and
            // the row's progress.
            player.setOnCompletionListener(done -> stopPlayback());
            player.start();
            this.mediaPlayer = player;
            this.playingPosition = position;
        }
        // Posted only after a player has started; stopPlayback removes it again.
        this.handler.post(new ActionTask(this, 25));
    }

    public void stopPlayback() {
        synchronized (this.playbackLock) {
            // A null token removes every callback and message queued on this handler.
            this.handler.removeCallbacksAndMessages(null);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            // Gives null for position -1 or a row that is off screen, so only a visible row's bar
            // is reset.
            RingtoneViewHolder holder = (RingtoneViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.playingPosition);
            if (holder != null) {
                holder.progressBar.setProgress(0);
            }
            this.playingPosition = -1;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback does not go on after the screen stops.
        stopPlayback();
    }
}
