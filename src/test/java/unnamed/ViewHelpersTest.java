/*
 * Robolectric tests of view-level helpers, with time moved forward by idle(ms), which advances the
 * main looper's clock. ShadowMediaPlayer is given fixed media durations so playback progress is
 * predictable. The first test covers ringtone list playback, drag auto-scroll and
 * PlayerProgressUpdater output. The second covers smooth list scrolling, drawer edge peeking and a
 * fading bar. The third covers small posted jobs, view transitions, a drawable fade, hover state,
 * overlay hiding and selection.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.*;
import android.widget.*;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.*;

import com.zalledex.ringtone.download.RingtoneCategoryActivity;
import com.zalledex.ringtone.util.EditTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final FrameLayout root = new FrameLayout(activity);

    {
        // Each test instance gets its own activity with root as its content view.
        activity.setContentView(root);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void media(String path, int duration) {
        // Registering a duration for a path lets setDataSource and prepare succeed for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    private PlayerProgressUpdater updater(String path, int duration) throws Exception {
        media(path, duration);
        var player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The horizontal style makes the progress bar determinate, so getProgress reflects the
        // updates.
        return new PlayerProgressUpdater(player, new TextView(activity), new TextView(activity),
                new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal));
    }

    @Test
    public void playbackDragScrollAndProgress() throws Exception {
        String[] tones = {"/a", "/b", "/c"};
        for (String tone : tones) {
            media(tone, 10000);
        }
        var screen = Robolectric.buildActivity(RingtoneCategoryActivity.class,
                new Intent(activity, RingtoneCategoryActivity.class).putExtra("ringtones", tones)).setup().get();
        var list = screen.recyclerView;
        var rows = new RingtoneViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = (RingtoneViewHolder) list.findViewHolderForAdapterPosition(i);
        }
        rows[2].itemView.performClick();
        idle(5000);
        // After 5 of 10 seconds the row's progress is 50.
        assertEquals(50, rows[2].progressBar.getProgress());
        rows[0].itemView.performClick();
        idle(5000);
        // Starting another row resets the previous row's progress to 0.
        assertEquals(0, rows[2].progressBar.getProgress());
        assertEquals(50, rows[0].progressBar.getProgress());
        idle(6000);
        // At 11 s the 10 s tone has ended, so no position is playing.
        assertEquals(-1, screen.playingPosition);
        rows[1].itemView.performClick();
        idle(1000);
        rows[1].itemView.performClick();
        // A second click on the playing row stops it and releases the player.
        assertNull(screen.mediaPlayer);

        // Pausing the choreographer keeps animation frames from running except when the looper is
        // idled.
        ShadowChoreographer.setPaused(true);
        View dragged = rows[1].itemView;
        var helper = new AutoScrollHelper(list, new ScrollCalculator());
        helper.select(rows[1]);
        helper.onDrag(0F, list.getHeight() - dragged.getBottom() + 30F); // 30 px past the bottom
        idle(20);
        // The first step scrolls 1 px; after 500 ms of real time, one more step reaches 31.
        assertEquals(1, list.getScrollY());
        Thread.sleep(500); // case 20 ramps by wall-clock time
        idle(20);
        assertEquals(31, list.getScrollY());
        helper.onDrag(0F, 0F);
        idle(20);
        // Moving back inside the list resets the start time to the Long.MIN_VALUE sentinel.
        assertEquals(Long.MIN_VALUE, helper.dragScrollStartTime);
        dragged.offsetTopAndBottom(40);
        new ActionTask(list.getLayoutManager(), 29).run();
        idle(100);
        // After the task runs, the offset row is placed directly below row 0 again.
        assertEquals(rows[0].itemView.getBottom(), dragged.getTop());

        var progress = updater("/l", 120000);
        progress.player.start();
        progress.start();
        idle(30000);
        assertEquals("0:30", progress.positionText.getText().toString());
        assertEquals("2:00", progress.durationText.getText().toString());
        // 30 s of 120 s shows "0:30" and "2:00" and a progress of 25.
        assertEquals(25, progress.progressBar.getProgress());
        var empty = updater("/e", 0);
        empty.start();
        idle(0);
        // A zero duration leaves the progress at 0.
        assertEquals(0, empty.progressBar.getProgress());
    }

    @Test
    public void listScrollDrawerPeekAndBarFade() {
        var list = new StateAwareView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(40, "row")));
        root.addView(list);
        idle(0);
        var runner = new SmoothScrollRunner(list);
        // v = 0.25: a 16 ms frame scrolls 16 * 0.75 px
        long now = SystemClock.uptimeMillis();
        runner.animating = true;
        runner.scroller.targetVelocity = 1F;
        runner.scroller.startTime = now - 250;
        runner.scroller.deltaTime = now - 16;
        int top = list.getChildAt(0).getTop();
        new ActionTask(runner, 2).run();
        // One frame moves the first row up 12 px.
        assertEquals(top - 12, list.getChildAt(0).getTop());
        runner.animating = false;
        runner.start(5F);
        idle(20000);
        assertFalse(runner.animating);
        // Left running, the scroll stops only once the list cannot scroll further down.
        assertFalse(list.canScrollList(1));

        var drawers = new DrawerLayout(activity);
        var left = new View(activity);
        var right = new View(activity);
        // The two drawers are 100 px wide and fill the height, one on each edge.
        drawers.addView(left, new DrawerLayoutParams(100, -1, Gravity.LEFT));
        drawers.addView(right, new DrawerLayoutParams(100, -1, Gravity.RIGHT));
        root.addView(drawers);
        idle(0);
        drawers.closeDrawer(left, false);
        var edge = new DrawerSlideState(drawers, Gravity.LEFT);
        edge.onEdgeTouched();
        idle(1000);
        // A peek shows edgeSize px of the closed left drawer and leaves the right drawer fully off
        // screen.
        assertEquals(-100 + edge.dragHelper.edgeSize, left.getLeft());
        assertEquals(drawers.getWidth(), right.getLeft());
        assertTrue(drawers.mChildrenCanceledTouch);
        drawers.closeDrawer(left, false);
        ((DrawerLayoutParams) left.getLayoutParams()).lockMode = 1;
        edge.onEdgeTouched();
        idle(1000);
        // With lockMode 1 an edge touch no longer peeks, and the drawer stays fully hidden.
        assertEquals(-100, left.getLeft());

        View bar = new View(activity);
        root.addView(bar);
        var fader = new ExpandAnimator(bar);
        fader.show();
        idle(1000);
        // After 1 s the fader is in state 2, and 1.2 s later the bar is fully transparent.
        assertEquals(2, fader.animationState);
        idle(1200);
        assertEquals(0F, bar.getAlpha(), 0F);
        new ActionTask(fader, 14).run();
        assertEquals(0, fader.animationState);
        fader.show();
        idle(100);
        new ActionTask(fader, 14).run();
        idle(600);
        // Running the task 100 ms after show still ends with the bar hidden.
        assertEquals(0F, bar.getAlpha(), 0F);
    }

    @Test
    public void smallJobsRun() {
        var df = new DialogFragment();
        df.mDialog = new Dialog(activity);
        var shut = new ArrayList<>();
        df.mOnDismissListener = shut::add;
        df.dismiss();
        View a = new View(activity);
        ListUtils.hideLater(root, new ArrayList<>(List.of(a)));
        List<String> ran = new ArrayList<>();
        var work = new f();
        work.enqueue(() -> ran.add("f1"));
        new FragmentManager().enqueue(() -> ran.add("p"));
        // One idle runs all the posted work: the dismiss listener, the hide, and both queued jobs
        // in enqueue order.
        idle(0);
        assertEquals(List.of(df.mDialog), shut);
        assertEquals(View.INVISIBLE, a.getVisibility());
        assertEquals(List.of("f1", "p"), ran);

        root.addView(a);
        boolean[] done = {false};
        new ViewTransitionHolder(root, a, () -> done[0] = true).start(ObjectAnimator.ofFloat(null, "alpha", 0F));
        // The view stays attached until the animation ends; only then is it removed and the
        // callback run.
        assertSame(root, a.getParent());
        idle(500);
        assertNull(a.getParent());
        assertTrue(done[0]);

        var fade = new DrawableAnimator(new ColorDrawable(0xFFFF0000));
        root.setBackground(fade);
        fade.start();
        idle(300);
        // The fade finishes at full alpha, 255.
        assertEquals(255, fade.getAlpha());

        var states = new StateListDrawable();
        int[] pressed = {android.R.attr.state_pressed};
        states.addState(pressed, new ColorDrawable());
        var hover = new StateAwareView(activity);
        hover.setBackground(states);
        hover.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 0, 0, 0));
        root.addView(hover);
        hover.setPressed(true);
        // The pressed state is not applied to the drawable until the looper runs.
        assertFalse(StateSet.stateSetMatches(pressed, states.getState()));
        idle(0);
        assertTrue(StateSet.stateSetMatches(pressed, states.getState()));

        var owner = Robolectric.buildActivity(EditTagActivity.class).get();
        owner.overlayView = a;
        // hide() sets the owner's overlay view, a, to GONE.
        new ViewHolderWrapper(new ButtonClickListener(owner, 0)).hide();
        int[] updates = {0};
        var selection = new SelectionState(root) {
            public void update() {
                updates[0]++;
                super.update();
            }
        };
        // Both selections come before the looper runs, so update happens once. The last index, 0,
        // is hover, the only child left in root.
        selection.select(2);
        selection.select(0);
        idle(0);
        assertEquals(View.GONE, a.getVisibility());
        assertEquals(1, updates[0]);
        assertTrue(hover.isSelected());
    }
}
