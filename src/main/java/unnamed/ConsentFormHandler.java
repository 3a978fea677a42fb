/*
 * Decides what follows a consent form. Ads go ahead when the consent information allows requests.
 * Otherwise, only on a form error with preserveEligibility set, AdEligibility.preserved is raised
 * and ads go ahead anyway. In every other case the block is logged.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zza;
import com.zalledex.ringtone.ui.picker.MusicPickerActivity;

public final class ConsentFormHandler implements ConsentFormCallback {
    private final MusicPickerActivity activity;
    private final boolean preserveEligibility;

    public ConsentFormHandler(MusicPickerActivity activity, boolean preserveEligibility) {
        this.activity = activity;
        this.preserveEligibility = preserveEligibility;
    }

    @Override
    public void onFormResult(ConsentFormError error) {
        // The result is logged as "ok" or as the error code before the decision.
        this.activity.logConsentEvent("form_result", error == null ? "ok" : String.valueOf(error.errorCode));
        if (zza.zza(this.activity).zzb().canRequestAds()) {
            this.activity.proceedWithAds("ump_form");
        } else if (error != null && this.preserveEligibility) {
            AdEligibility.preserved = true;
            this.activity.proceedWithAds("ump_form_error");
        } else {
            this.activity.logConsentEvent("ads_blocked", "no_consent");
        }
    }
}
