/*
 * Factory for a fresh ReadySignal, a latch that needs one count-down.
 */
package unnamed;

public final class Signals {
    public static ReadySignal create() {
        return new ReadySignal();
    }
}
