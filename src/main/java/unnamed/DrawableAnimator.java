package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.SystemClock;

public class DrawableAnimator extends DrawableWrapper {
    private final ActionTask frame = new ActionTask(this, 9);
    private long fadeStart;

    public DrawableAnimator(Drawable drawable) {
        super(drawable);
    }

    public void start() {
        this.fadeStart = SystemClock.uptimeMillis();
        update(true);
    }

    // Sets the alpha for now and, with schedule set, asks for the next frame until the fade ends.
    public void update(boolean schedule) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - this.fadeStart;
        setAlpha((int) Math.min(255L, elapsed * 255 / 250));
        if (schedule && elapsed < 250) {
            scheduleSelf(this.frame, now + 16L);
        }
    }
}
