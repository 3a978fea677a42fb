/*
 * Ramp timing for scrolling; only startTime and rampUpDuration feed getValueAt.
 */
package unnamed;

public class ScrollerState {
    public final int rampUpDuration = 500;
    public final int rampDownDuration = 500;
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocity;

    public float getValueAt(long time) {
        // Rises linearly: 250 after startTime gives 0.25, and 500 or later gives 0.5; earlier
        // times give 0.
        return 0.5F * Math.min(1F, Math.max(0L, time - this.startTime) / (float) this.rampUpDuration);
    }
}
