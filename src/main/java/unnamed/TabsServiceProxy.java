/*
 * Exposes whatever binder has been set in remote; it is null until assigned.
 */
package unnamed;

import android.os.IBinder;

public final class TabsServiceProxy implements TabsService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
