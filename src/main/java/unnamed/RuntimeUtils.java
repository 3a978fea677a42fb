package unnamed;

import java.util.concurrent.Future;

import kotlin.UninitializedPropertyAccessException;

public final class RuntimeUtils {
    // The context already holds a job, so it serves as the scope.
    public static TaskScope createScope(TaskScope context) {
        return context;
    }

    // Waiting tasks of the scope never run; running ones are interrupted.
    public static void cancelScope(TaskScope scope) {
        for (Future<?> task : scope.job) {
            task.cancel(true);
        }
    }

    public static void throwUninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
