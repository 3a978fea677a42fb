package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Local stand-in for the cloud storage's executors: downloads run one at a time on their thread.
 */
public final class StorageExecutors {
    public static final Executor downloadExecutor = Executors.newSingleThreadExecutor();
}
