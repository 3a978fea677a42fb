package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import unnamed.ConsentFormCallback;

// Stand-in for the consent SDK's form request: whom to tell when the form is dismissed.
public final class zzbo {
    public final ConsentFormCallback onDismissed;

    public zzbo(Activity activity, ConsentFormCallback onDismissed) {
        this.onDismissed = onDismissed;
    }
}
