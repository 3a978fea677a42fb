/*
 * A binder interface tagged with the custom tabs service descriptor string.
 */
package unnamed;

import android.os.IInterface;

public interface TabsService extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
}
