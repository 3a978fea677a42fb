package com.google.android.gms.internal.consent_sdk;

import unnamed.ConsentFormCallback;

/**
 * Stand-in for the consent SDK's form loader, with no network: the form always loads and the
 * user dismisses it without consenting.
 */
public final class zzbq {
    public void zzb(zzbo request, ConsentFormCallback onLoadFailure, boolean show) {
        request.onDismissed.onFormResult(null);
    }
}
