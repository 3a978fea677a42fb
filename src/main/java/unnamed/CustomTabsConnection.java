/*
 * Base ServiceConnection that turns the binder of a bound Custom Tabs service into a TabsClient
 * and hands it to the subclass. setApplicationContext must be called before the service connects,
 * because the context is stored in every client built in onServiceConnected. Subclasses only
 * implement onCustomTabsServiceConnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsConnection implements ServiceConnection
{
    /**
     * Stays null until setApplicationContext is called; onServiceConnected checks it before
     * building a client.
     */
    private Context mApplicationContext;
    
    public Context getApplicationContext() {
        return this.mApplicationContext;
    }
    
    public abstract void onCustomTabsServiceConnected(final ComponentName name, final TabsClient client);
    
    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        if (this.mApplicationContext == null) {
            Errors.illegalState("Custom Tabs Service connected before an applicationcontext has been provided.");
            return;
        }
        TabsService instance;
        // A null binder still produces a client, built around a null service.
        if (binder == null) {
            instance = null;
        }
        else {
            // Use the local interface when in the same process, else wrap the binder in a proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface(TabsService.DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof TabsService) {
                instance = (TabsService)queryLocalInterface;
            }
            else {
                // The proxy keeps the raw binder and forwards calls across the process boundary.
                final TabsServiceProxy proxy = new TabsServiceProxy();
                proxy.remote = binder;
                instance = proxy;
            }
        }
        // Each connection event creates a new ConnectedTabsClient bound to the resolved service,
        // component name and stored context.
        this.onCustomTabsServiceConnected(componentName, new ConnectedTabsClient(instance, componentName, this.mApplicationContext));
    }
    
    public void setApplicationContext(final Context mApplicationContext) {
        this.mApplicationContext = mApplicationContext;
    }
}
