package unnamed;

import android.os.IInterface;

/**
 * The custom tabs service's binder interface.
 */
public interface TabsService extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
}
