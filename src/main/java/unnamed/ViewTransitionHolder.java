/*
 * Runs an exit animation on a view already removed from its container: startViewTransition keeps
 * the view drawn while it animates, and when the animator ends an ActionTask is posted to the
 * container.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewTransitionHolder {
    public final ViewGroup container;
    public final View view;
    public final AnimationInfo animationInfo;

    public ViewTransitionHolder(ViewGroup container, View view, AnimationInfo animationInfo) {
        this.container = container;
        this.view = view;
        this.animationInfo = animationInfo;
    }

    public void start(Animator exit) {
        // This must come before removeView, or the view vanishes at once instead of animating out.
        this.container.startViewTransition(this.view);
        this.container.removeView(this.view);
        exit.setTarget(this.view);
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.post(new ActionTask(ViewTransitionHolder.this, 6));
            }
        });
        exit.start();
    }

    public interface AnimationInfo {
        void complete();
    }
}
