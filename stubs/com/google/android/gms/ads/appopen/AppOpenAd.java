package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.function.Consumer;

/**
 * Stand-in for the Mobile Ads SDK's app-open ad, with no network: load hands back a plain ad;
 * show puts nothing up, so the ad is dismissed at once (or fails on a finishing activity).
 */
public final class AppOpenAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, Consumer<AppOpenAd> onLoaded) {
        new Handler(context.getMainLooper()).post(() -> onLoaded.accept(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (activity.isFinishing()) {
            this.callback.onAdFailedToShowFullScreenContent(new AdError("The activity is finishing."));
        } else {
            this.callback.onAdDismissedFullScreenContent();
        }
    }
}
