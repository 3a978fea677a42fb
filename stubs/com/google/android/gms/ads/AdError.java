package com.google.android.gms.ads;

// Stand-in for the Mobile Ads SDK's AdError.
public final class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
