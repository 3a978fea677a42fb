/*
 * Exposes ObservableHolder's postValue so that other threads can hand values to the main thread.
 */
package unnamed;

public final class LiveValue extends ObservableHolder {
    public void post(Object value) {
        postValue(value);
    }
}
