/*
 * Hands out one shared instance; zzb and zzd return the same information.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

// Stand-in for the consent SDK's entry point, one per process.
public final class zza {
    private static zza instance;
    private final ConsentInformation information = new ConsentInformation();
    private final zzbq formLoader = new zzbq();

    public static synchronized zza zza(Context context) {
        if (instance == null) {
            instance = new zza();
        }
        return instance;
    }

    public ConsentInformation zzb() {
        return this.information;
    }

    public zzbq zzc() {
        return this.formLoader;
    }

    public ConsentInformation zzd() {
        return this.information;
    }
}
