package com.google.android.ump;

import unnamed.ConsentFailureListener;
import unnamed.ConsentSuccessListener;

// Stand-in for the consent SDK's ConsentInformation, with no network; consent stays false until a test stores it.
public final class ConsentInformation {
    public volatile boolean consented;

    public boolean canRequestAds() {
        return this.consented;
    }

    public void requestConsentInfoUpdate(ConsentSuccessListener onSuccess, ConsentFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    // Before the form is shown again, the stored consent is cleared.
    public void zzc() {
        this.consented = false;
    }
}
