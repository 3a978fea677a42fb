package unnamed;

import android.os.IBinder;

/**
 * A tabs service in another process, reached through its binder.
 */
public final class TabsServiceProxy implements TabsService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
