/*
 * Base for runnable tasks that carry a submission time and a blocking flag.
 */
package unnamed;

public abstract class SchedulerTask implements Runnable {
    public final long submissionTime;
    public final boolean blocking;

    public SchedulerTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
