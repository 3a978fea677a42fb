package androidx.drawerlayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.DrawerLayoutParams;
import unnamed.ViewDragHelper;

/**
 * Stand-in for AndroidX DrawerLayout, with its shrunk names: f finds the drawer at an edge, i
 * gives its lock mode, c closes it, and C is set once the children were sent a cancel event.
 * Drawers are laid out where their gravity puts them, that is open.
 */
public class DrawerLayout extends FrameLayout {
    public boolean C;

    public DrawerLayout(Context context) {
        super(context);
    }

    public View f(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int edge = Gravity.getAbsoluteGravity(((DrawerLayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
            if ((edge & Gravity.HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    public int i(View drawer) {
        return ((DrawerLayoutParams) drawer.getLayoutParams()).lockMode;
    }

    public void c(View drawer, boolean animate) {
        int closedLeft = drawer == f(Gravity.LEFT) ? -drawer.getWidth() : getWidth();
        ((DrawerLayoutParams) drawer.getLayoutParams()).isPeeking = false;
        if (animate) {
            new ViewDragHelper(getContext()).smoothSlideViewTo(drawer, closedLeft, drawer.getTop());
        } else {
            drawer.offsetLeftAndRight(closedLeft - drawer.getLeft());
        }
    }
}
