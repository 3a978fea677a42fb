/*
 * Gathers the context, task executor, spec and tags that a WorkRunner copies in its constructor;
 * runtimeExtras starts as a new instance and can be replaced before the runner is built.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class WorkRunnerBuilder {
    public final Context appContext;
    public final WorkTaskExecutor taskExecutor;
    public final WorkSpecEntry workSpec;
    public final List tags;
    public RuntimeExtras runtimeExtras = new RuntimeExtras();

    // A runner needs no configuration, processor or database.
    public WorkRunnerBuilder(Context appContext, WorkConfiguration configuration, WorkTaskExecutor taskExecutor,
                             WorkProcessor processor, WorkDatabase database, WorkSpecEntry workSpec, List tags) {
        this.appContext = appContext;
        this.taskExecutor = taskExecutor;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
