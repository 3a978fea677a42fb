package unnamed;

/** A dispatcher's task: when it was submitted and whether it blocks its thread. */
public abstract class SchedulerTask implements Runnable {
    public final long submissionTime;
    public final boolean blocking;

    public SchedulerTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
