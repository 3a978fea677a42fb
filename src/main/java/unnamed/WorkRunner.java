package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

/** The worker a spec names is a Callable<Boolean> made with the runner; true asks for a retry. */
public final class WorkRunner {
    public final Context appContext;
    public final WorkTaskExecutor taskExecutor;
    public final WorkSpecEntry workSpec;
    public final List tags;
    public final RuntimeExtras runtimeExtras;

    public WorkRunner(WorkRunnerBuilder builder) {
        this.appContext = builder.appContext;
        this.taskExecutor = builder.taskExecutor;
        this.workSpec = builder.workSpec;
        this.tags = builder.tags;
        this.runtimeExtras = builder.runtimeExtras;
    }

    // A failing worker throws; TaskRunner kind 4 counts the failed future as a reschedule.
    public Boolean run() throws Exception {
        Callable<Boolean> worker = (Callable<Boolean>) Class.forName(this.workSpec.workerClassName)
                .getConstructor(WorkRunner.class).newInstance(this);
        return worker.call();
    }
}
