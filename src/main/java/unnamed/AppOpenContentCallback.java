/*
 * Ends an app-open ad's full-screen show the same way whether it was dismissed or failed to show.
 * It clears the manager's showing flag and ad, stamps lastAdShownTime, logs the event with the
 * activity's simple class name, tells the caller the show is complete, then asks for the next ad.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalledex.ringtone.MyApplication;

public final class AppOpenContentCallback extends FullScreenContentCallback {
    private final AppOpenAdManager manager;
    private final ShowCallback callbacks;
    private final Activity activity;
    private final MyApplication application;

    public AppOpenContentCallback(AppOpenAdManager manager, ShowCallback callbacks, Activity activity, MyApplication application) {
        this.manager = manager;
        this.callbacks = callbacks;
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        end("show_dismissed", null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        end("show_failed", error.getMessage());
    }

    private void end(String action, String reason) {
        this.manager.isShowingAd = false;
        // The used ad is dropped before loadAd runs, so a later show cannot reuse it.
        this.manager.appOpenAd = null;
        this.application.lastAdShownTime = System.currentTimeMillis();
        this.application.logAdEvent(action, reason, this.activity.getClass().getSimpleName());
        this.callbacks.onShowAdComplete(this.application);
        // loadAd returns at once if a load is already running or scheduled, so this adds no
        // duplicate request.
        this.manager.loadAd(this.activity);
    }
}
