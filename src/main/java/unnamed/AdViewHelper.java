package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Fits the banner screen around its ad container.
 */
public final class AdViewHelper {
    /**
     * Keeps the banner above the navigation bar (and the keyboard) when the window reaches behind
     * them.
     */
    public static void setupAdContainer(FrameLayout adContainer) {
        adContainer.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    /**
     * Scrolling the form, or touching it outside a field, hides the keyboard so the fields and the
     * banner below show again.
     */
    public static void setupScrollView(View scrollView) {
        scrollView.setOnTouchListener((view, event) -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return false;
        });
    }
}
