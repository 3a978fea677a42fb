/*
 * Drag support: an edge size of 20 dp converted to pixels, and an animated slide that moves a
 * child from where it is to a target.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

public class ViewDragHelper {
    public final int edgeSize;

    public ViewDragHelper(Context context) {
        // Rounds to the nearest pixel: 20 × 2.625 density gives 52.5, plus 0.5 is 53.
        this.edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public void smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        int startLeft = child.getLeft();
        int startTop = child.getTop();
        ValueAnimator slide = ValueAnimator.ofFloat(0F, 1F);
        slide.addUpdateListener(animation -> {
            float done = animation.getAnimatedFraction();
            // Offsets are relative, so the current edge is subtracted to land exactly on the
            // interpolated spot each frame.
            child.offsetLeftAndRight(startLeft + Math.round((finalLeft - startLeft) * done) - child.getLeft());
            child.offsetTopAndBottom(startTop + Math.round((finalTop - startTop) * done) - child.getTop());
        });
        slide.start();
    }
}
