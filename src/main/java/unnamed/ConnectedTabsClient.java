/*
 * A TabsClient subclass that adds nothing; it passes the service, component name and application
 * context straight to the parent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class ConnectedTabsClient extends TabsClient {
    public ConnectedTabsClient(TabsService service, ComponentName componentName, Context applicationContext) {
        super(service, componentName, applicationContext);
    }
}
