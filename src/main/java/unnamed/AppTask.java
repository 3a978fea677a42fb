package unnamed;

import com.zalledex.ringtone.MyApplication;

// Kind 21 initialises the ads for a source; 22 runs a block on the main thread once they are ready.
public final class AppTask implements Runnable {
    private final MyApplication application;
    private final Object argument;
    private final int kind;

    public AppTask(MyApplication application, Object argument, Object continuation, int kind) {
        this.application = application;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyApplication app = this.application;
        try {
            if (this.kind == 21) {
                // The delay keeps the ads work from competing with the first screen.
                Thread.sleep(app.coldStartDelayMs);
                AdConfig.adsEnabled = true;
                app.adsReadiness.countDown();
                app.logAdEvent("init_completed", null, (String) this.argument);
                MainDispatcherLoader.mainDispatcher.execute(() -> app.appOpenAdManager.loadAd(app));
            } else {
                app.adsReadiness.await();
                MainDispatcherLoader.mainDispatcher.execute(((Block) this.argument)::run);
            }
        } catch (InterruptedException e) {
            // The scope was cancelled; the work stops here.
            Thread.currentThread().interrupt();
        }
    }
}
