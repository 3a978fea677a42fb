package com.google.android.gms.ads;

// Stand-in for the Mobile Ads SDK's FullScreenContentCallback.
public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError error);
}
