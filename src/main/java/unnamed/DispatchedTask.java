/*
 * Wraps a Runnable as a SchedulerTask carrying its submission time and a blocking flag; run simply
 * delegates to the wrapped block.
 */
package unnamed;

public final class DispatchedTask extends SchedulerTask
{
    public final Runnable block;
    
    public DispatchedTask(final Runnable block, final long submissionTime, final boolean blocking) {
        super(submissionTime, blocking);
        this.block = block;
    }
    
    @Override
    public final void run() {
        this.block.run();
    }
    
    @Override
    public final String toString() {
        // The debug string lists the block's class name and address, the submission time, and
        // whether the task is blocking.
        final StringBuilder sb = new StringBuilder("Task[");
        sb.append(this.block.getClass().getSimpleName());
        sb.append('@');
        sb.append(DebugStrings.hexAddress(this.block));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        return StringBuilders.appendWithSuffix(sb, this.blocking ? "Blocking" : "Non-blocking", ']');
    }
}
