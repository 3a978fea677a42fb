package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

// Stand-in for the consent SDK's thread check: the form is only shown from the main thread.
public final class zzcz {
    public static void zza() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
