/*
 * Builds a new Bundle holding one string under the given key.
 */
package unnamed;

import android.os.Bundle;

public final class BundleUtils {
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
