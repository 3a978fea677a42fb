package unnamed;

/**
 * A live value that its owner sets; post may be called from any thread.
 */
public final class LiveValue extends ObservableHolder {
    public void post(Object value) {
        postValue(value);
    }
}
