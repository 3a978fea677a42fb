package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app's base screen: applies the stored colour palette and lays the app bar out below the
 * status bar.
 */
public class BaseActivity extends AppCompatActivity {
    // A view covering the screen while it is busy; hidden again through ActionTask case 12.
    public View overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The palette overlay must be on the theme before any content is inflated.
        String key = AppUtils.getPreferences(this).getString("color_palette", null);
        getTheme().applyStyle(ColorPalette.fromKey(key).themeResId, true);
        super.onCreate(savedInstanceState);
    }

    public final void setupAppBar(Toolbar toolbar, AppBarLayout appBarLayout) {
        appBarLayout.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
            return insets;
        });
    }
}
