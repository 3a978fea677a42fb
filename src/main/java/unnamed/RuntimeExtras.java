/*
 * A string-keyed HashMap of arbitrary values, adding no behaviour of its own.
 */
package unnamed;

import java.util.HashMap;

public final class RuntimeExtras extends HashMap<String, Object> {
}
