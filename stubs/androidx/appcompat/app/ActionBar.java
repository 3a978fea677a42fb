package androidx.appcompat.app;

/**
 * Stand-in for AndroidX AppCompat's ActionBar under its shrunk member names, over the platform
 * action bar: r(int) is setTitle, m(boolean) is setDisplayHomeAsUpEnabled and o() is show.
 */
public final class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void r(int titleRes) {
        bar.setTitle(titleRes);
    }

    public void m(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void o() {
        bar.show();
    }
}
