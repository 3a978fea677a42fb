/*
 * Keeps work specs by id and runs transaction bodies one at a time by locking this object,
 * rethrowing any failure wrapped in a RuntimeException.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class WorkDatabase {
    public final HashMap<String, WorkSpecEntry> specsById = new HashMap<>();

    public synchronized Object runInTransaction(Callable<?> body) {
        try {
            return body.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
