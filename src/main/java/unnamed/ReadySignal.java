/*
 * A one-shot latch: a single countDown opens it, and isCompleted then reports true.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class ReadySignal extends CountDownLatch {
    public ReadySignal() {
        super(1);
    }

    public boolean isCompleted() {
        return getCount() == 0;
    }
}
