/*
 * Keeps per-spec-id bookkeeping for work: tokensById holds the start tokens and runningWorkers
 * holds the runner for each spec id, and both sit under lock along with the listener list.
 * startWork only queues a kind-7 TaskRunner around a WorkStartHolder on the background executor
 * and returns at once. signalFinished tells each listener, under lock, that an id has run.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class WorkProcessor {
    public static final String TAG = "WorkProcessor";
    public final Context appContext;
    public final WorkConfiguration configuration;
    public final WorkTaskExecutor taskExecutor;
    public final WorkDatabase database;
    public final Object lock = new Object();
    public final HashMap<String, Set<StartToken>> tokensById = new HashMap<>();
    public final HashMap<String, WorkRunner> runningWorkers = new HashMap<>();
    public final ArrayList<WorkCompletionListener> listeners = new ArrayList<>();

    public WorkProcessor(Context appContext, WorkConfiguration configuration, WorkDatabase database) {
        this.appContext = appContext;
        this.configuration = configuration;
        this.taskExecutor = new WorkTaskExecutor(configuration.executor);
        this.database = database;
    }

    public void startWork(StartToken token, RuntimeExtras extras) {
        this.taskExecutor.backgroundExecutor.execute(new TaskRunner(new WorkStartHolder(this), token, extras, 7));
    }

    // The callers below hold the lock.
    public boolean isEnqueued(String workSpecId) {
        return this.runningWorkers.containsKey(workSpecId);
    }

    public WorkRunner getRunningWorker(String workSpecId) {
        return this.runningWorkers.get(workSpecId);
    }

    public void cleanUp(String workSpecId) {
        // Drops both entries together so the two maps stay in step; an unknown id changes nothing,
        // since HashMap.remove then just returns null.
        this.runningWorkers.remove(workSpecId);
        this.tokensById.remove(workSpecId);
    }

    public void signalFinished(WorkId id) {
        synchronized (this.lock) {
            for (WorkCompletionListener listener : this.listeners) {
                listener.onExecuted(id, false);
            }
        }
    }
}
