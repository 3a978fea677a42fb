/*
 * Fades a bar in over 500 ms when show is called and schedules hideTask for 1500 ms later, pushing
 * that time back on each call. animationState follows the fade, and the end listener moves 1 to 2
 * and 3 to 0. The bar starts fully transparent, and the one animator is reused with its start
 * value taken from the bar's current alpha.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class ExpandAnimator {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0F, 1F);
    // 0 hidden, 1 fading in, 2 shown, 3 fading out.
    public int animationState;
    private final View bar;
    private final ActionTask hideTask = new ActionTask(this, 14);

    public ExpandAnimator(View bar) {
        this.bar = bar;
        bar.setAlpha(0F);
        this.showHideAnimator.addUpdateListener(animation -> bar.setAlpha((Float) animation.getAnimatedValue()));
        this.showHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling a fade-out in show also lands here, turning 3 into 0 just before show
                // sets 1.
                animationState = animationState == 1 ? 2 : animationState == 3 ? 0 : animationState;
            }
        });
    }

    public void show() {
        if (this.animationState == 0 || this.animationState == 3) {
            this.showHideAnimator.cancel();
            this.animationState = 1;
            // Starting from the current alpha lets a fade-in take over a half-done fade-out
            // without a jump, for example rising from 0.4 up to 1.
            this.showHideAnimator.setFloatValues(this.bar.getAlpha(), 1F);
            this.showHideAnimator.setDuration(500L);
            this.showHideAnimator.start();
        }
        // Dropping the earlier hide first keeps the bar up until 1500 ms after the last call.
        this.bar.removeCallbacks(this.hideTask);
        this.bar.postDelayed(this.hideTask, 1500L);
    }
}
