/*
 * Shares one immutable empty list of PendingEvent.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyEventList {
    public static final List<PendingEvent> instance = Collections.emptyList();
}
