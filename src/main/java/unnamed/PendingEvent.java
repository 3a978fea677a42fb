/*
 * An event name and its Bundle parameters, as kept in EngagementTracker's pending list.
 */
package unnamed;

import android.os.Bundle;

public final class PendingEvent {
    public final String name;
    public final Bundle params;

    public PendingEvent(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }
}
