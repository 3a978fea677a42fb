/*
 * Lays drawers out as plain FrameLayout children, unlike AndroidX's ViewGroup-based DrawerLayout;
 * closing moves a drawer past the left or right edge.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DrawerLayoutParams;
import unnamed.ViewDragHelper;

/**
 * Stand-in for AndroidX DrawerLayout. Drawers are laid out open.
 */
public class DrawerLayout extends FrameLayout {
    public boolean mChildrenCanceledTouch;

    public DrawerLayout(Context context) {
        super(context);
    }

    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if ((((DrawerLayoutParams) getChildAt(i).getLayoutParams()).gravity & 7) == gravity) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public int getDrawerLockMode(View drawer) {
        return ((DrawerLayoutParams) drawer.getLayoutParams()).lockMode;
    }

    public void closeDrawer(View drawer, boolean animate) {
        int closedLeft = drawer == findDrawerWithGravity(Gravity.LEFT) ? -drawer.getWidth() : getWidth();
        ((DrawerLayoutParams) drawer.getLayoutParams()).isPeeking = false;
        if (animate) {
            new ViewDragHelper(getContext()).smoothSlideViewTo(drawer, closedLeft, drawer.getTop());
        } else {
            drawer.offsetLeftAndRight(closedLeft - drawer.getLeft());
        }
    }
}
