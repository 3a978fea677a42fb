/*
 * Callback for a consent information update that failed, given its error.
 */
package unnamed;

public interface ConsentFailureListener {
    void onConsentInfoUpdateFailure(ConsentFormError formError);
}
