package unnamed;

import android.widget.FrameLayout;

public class DrawerLayoutParams extends FrameLayout.LayoutParams {
    public boolean isPeeking;
    // 0 is unlocked; a locked drawer does not peek.
    public int lockMode;

    public DrawerLayoutParams(int width, int height, int gravity) {
        super(width, height, gravity);
    }
}
