package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * One edge of a DrawerLayout: a finger resting on it for 160 ms makes that edge's drawer (gravity
 * 3 left, 5 right) peek out (ActionTask case 10).
 */
public class DrawerSlideState {
    public final DrawerLayout drawerLayout;
    public final ViewDragHelper dragHelper;
    public final int gravity;

    public DrawerSlideState(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.dragHelper = new ViewDragHelper(drawerLayout.getContext());
        this.gravity = gravity;
    }

    public void onEdgeTouched() {
        this.drawerLayout.postDelayed(new ActionTask(this, 10), 160L);
    }
}
