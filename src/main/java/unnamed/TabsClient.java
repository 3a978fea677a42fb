/*
 * Base class holding a tabs service, the component it names and the application context, all fixed
 * at construction.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public abstract class TabsClient {
    public final TabsService service;
    public final ComponentName componentName;
    public final Context applicationContext;

    public TabsClient(TabsService service, ComponentName componentName, Context applicationContext) {
        this.service = service;
        this.componentName = componentName;
        this.applicationContext = applicationContext;
    }
}
