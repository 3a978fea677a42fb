package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Background threads; the pool grows, so a waiting task never blocks another.
public final class WorkDispatcher implements Executor {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable task) {
        this.pool.execute(task);
    }
}
