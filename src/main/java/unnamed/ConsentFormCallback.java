package unnamed;

// Told how the consent form ended; error is null when it ended without one.
public interface ConsentFormCallback {
    void onFormResult(ConsentFormError error);
}
