package unnamed;

import com.zalledex.ringtone.RingdroidEditActivity;

/**
 * A finished save of the editor, handled by ActionTask case 24; duration is in seconds.
 */
public final class RingtoneSaveTask {
    public final RingdroidEditActivity activity;
    public final double duration;

    public RingtoneSaveTask(RingdroidEditActivity activity, double duration) {
        this.activity = activity;
        this.duration = duration;
    }
}
