/*
 * Handles the outcome of a consent information update for MusicPickerActivity. A failure is logged
 * and, when preserveEligibility is set, marks ad eligibility as preserved and lets the activity
 * continue with ads. A success builds a ConsentFormHandler and either calls it at once when ads
 * can already be requested, or loads the consent form through the SDK and routes that result to
 * the same handler.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.zalledex.ringtone.ui.picker.MusicPickerActivity;

public final class ConsentInfoListener implements ConsentSuccessListener, ConsentFailureListener {
    public final MusicPickerActivity activity;
    /**
     * Decides whether a failed update still lets ads proceed; it is also passed on to the form
     * handler.
     */
    public final boolean preserveEligibility;

    @Override
    public void onConsentInfoUpdateFailure(ConsentFormError formError) {
        Log.w("MusicPickerActivity", "Consent info update failed: " + formError.errorCode + ": " + formError.message);
        this.activity.logConsentEvent("request_update_failed", String.valueOf(formError.errorCode));
        // Without this flag a failure only logs, and proceedWithAds is not called from here.
        if (this.preserveEligibility) {
            AdEligibility.preserved = true;
            this.activity.logConsentEvent("eligibility_preserved", "ump_update_failed");
            this.activity.proceedWithAds("ump_update_failed");
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        this.activity.logConsentEvent("request_update_success", null);
        ConsentFormHandler handler = new ConsentFormHandler(this.activity, this.preserveEligibility);
        zza consentSdk = zza.zza(this.activity);
        if (consentSdk.zzb().canRequestAds()) {
            // A null result is passed here because no form had to be shown.
            handler.onFormResult(null);
            return;
        }
        // Ads can't be requested yet, so load and show the consent form.
        consentSdk.zzd().zzc();
        zzbq formLoader = consentSdk.zzc();
        zzcz.zza();
        // The form loader reports both a loaded form and a load error to handler.onFormResult, so
        // every branch ends in the same handler.
        formLoader.zzb(new zzbo(this.activity, handler), handler::onFormResult, true);
    }

    public ConsentInfoListener(MusicPickerActivity activity, boolean preserveEligibility) {
        this.activity = activity;
        this.preserveEligibility = preserveEligibility;
    }
}
