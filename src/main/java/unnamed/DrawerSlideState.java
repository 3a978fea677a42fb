/*
 * Holds a drawer's layout, gravity and its own ViewDragHelper. Touching the edge posts ActionTask
 * kind 10 on the layout after 160 ms.
 */
package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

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
