/*
 * The launcher. onCreate requests a consent information update, passing one ConsentInfoListener,
 * seeded with AdConfig.hasUserConsent, as both the success and the failure callback.
 * logConsentEvent sends an "ump_flow" analytics event tagged with this screen as its source.
 * proceedWithAds hands its source to the application's initializeAds.
 */
package com.zalledex.ringtone.ui.picker;

import android.os.Bundle;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalledex.ringtone.MyApplication;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.ConsentInfoListener;

// The launcher. A failed consent update keeps ads going when consent was stored before.
public class MusicPickerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsentInfoListener listener = new ConsentInfoListener(this, AdConfig.hasUserConsent);
        zza.zza(this).zzb().requestConsentInfoUpdate(listener, listener);
    }

    public final void logConsentEvent(String action, String status) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("status", status);
        params.putString("source", "music_picker");
        FirebaseAnalytics.getInstance(this).logEvent("ump_flow", params);
    }

    public final void proceedWithAds(String source) {
        ((MyApplication) getApplication()).initializeAds(source);
    }
}
