package unnamed;

import java.util.HashMap;

/** Values a start hands to the worker at run time. */
public final class RuntimeExtras extends HashMap<String, Object> {
}
