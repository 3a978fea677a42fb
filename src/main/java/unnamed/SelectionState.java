/*
 * Keeps one selected child in a view group: select stores the position and posts a task only while
 * none is scheduled, and update then flags the matching child.
 */
package unnamed;

import android.view.ViewGroup;

public class SelectionState {
    public boolean updateScheduled;
    private final ViewGroup list;
    private int selectedPosition = -1;

    public SelectionState(ViewGroup list) {
        this.list = list;
    }

    public void select(int position) {
        this.selectedPosition = position;
        if (!this.updateScheduled) {
            this.updateScheduled = true;
            this.list.post(new ActionTask(this, 17));
        }
    }

    public void update() {
        for (int i = 0; i < this.list.getChildCount(); i++) {
            // The default -1 matches no index, so every child is deselected.
            this.list.getChildAt(i).setSelected(i == this.selectedPosition);
        }
    }
}
