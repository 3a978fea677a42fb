package unnamed;

import java.util.concurrent.Executor;

/** Runs launched blocks on its executor, each as a non-blocking DispatchedTask. */
public final class TaskDispatcher implements Executor {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable block) {
        this.executor.execute(new DispatchedTask(block, System.nanoTime(), false));
    }
}
