/*
 * Loads one app-open ad at a time for the application, deferring the load until the application's
 * ads readiness completes. The two flags turn away a second load while one is running or
 * scheduled.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zalledex.ringtone.MyApplication;

import java.util.Date;

public final class AppOpenAdManager {
    public final MyApplication application;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    // A load asked for before the ads were ready; it runs once they are.
    public boolean loadScheduled;
    public boolean isShowingAd;
    public long loadTime;

    public AppOpenAdManager(MyApplication application) {
        this.application = application;
    }

    public void loadAd(Context context) {
        if (this.isLoadingAd || this.loadScheduled) {
            return;
        }
        if (!this.application.adsReadiness.isCompleted()) {
            this.loadScheduled = true;
            // loadScheduled is cleared before the retry so the re-entered call is not turned away
            // by the early return.
            this.application.runWhenReady(() -> {
                this.loadScheduled = false;
                loadAd(context);
            });
            return;
        }
        this.isLoadingAd = true;
        this.application.logAdEvent("load_requested", null, null);
        AppOpenAd.load(context, ad -> {
            this.isLoadingAd = false;
            this.appOpenAd = ad;
            // loadTime records when the ad arrived, in epoch milliseconds.
            this.loadTime = new Date().getTime();
            this.application.logAdEvent("load_success", null, null);
        });
    }
}
