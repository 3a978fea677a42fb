package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Posts tasks to a handler; immediate runs them at once when already on its thread.
public final class HandlerDispatcher implements Executor {
    private final Handler handler;
    public final Executor immediate;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
        this.immediate = task -> {
            if (Looper.myLooper() == handler.getLooper()) {
                task.run();
            } else {
                handler.post(task);
            }
        };
    }

    @Override
    public void execute(Runnable task) {
        this.handler.post(task);
    }
}
