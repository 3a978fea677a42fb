package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ListUtils {
    public static void setViewsVisibility(ArrayList<View> views, int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    // Hides the views once the host's current frame is done (ActionTask case 7).
    public static void hideLater(View host, ArrayList<View> views) {
        host.post(new ActionTask(views, 7));
    }
}
