package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, with only the members the app calls. The
 * toolbar becomes the platform action bar of the window.
 */
public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        this.supportActionBar = new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        return this.supportActionBar;
    }
}
