package unnamed;

import com.zalledex.ringtone.MyApplication;

// The start work (kind 4): creates or upgrades the app's database off the main thread.
public final class StartupTask implements Runnable {
    private final MyApplication application;

    public StartupTask(MyApplication application, Object continuation, int kind) {
        this.application = application;
    }

    @Override
    public void run() {
        new MusicDbHelper(this.application).getWritableDatabase().close();
    }
}
