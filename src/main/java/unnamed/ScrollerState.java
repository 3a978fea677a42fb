package unnamed;

/**
 * The speed ramp of a SmoothScrollRunner: getValueAt rises from 0 to 0.5 over rampUpDuration and,
 * once stopTime is set, from 1 - stopValue to 1 over rampDownDuration.
 */
public class ScrollerState {
    public final int rampUpDuration = 500;
    public final int rampDownDuration = 500;
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    // Pixels per millisecond at full speed.
    public float targetVelocity;

    public float getValueAt(long time) {
        if (this.stopTime < 0L || time < this.stopTime) {
            return 0.5F * Math.min(1F, Math.max(0L, time - this.startTime) / (float) this.rampUpDuration);
        }
        return 1F - this.stopValue + this.stopValue * Math.min(1F, (time - this.stopTime) / (float) this.rampDownDuration);
    }
}
