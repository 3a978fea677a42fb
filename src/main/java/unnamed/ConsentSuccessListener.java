/*
 * Callback for a consent information update that finished without error.
 */
package unnamed;

public interface ConsentSuccessListener {
    void onConsentInfoUpdateSuccess();
}
