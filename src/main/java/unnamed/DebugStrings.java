/*
 * Formats an object's identity hash as hex, ignoring any overridden hashCode.
 */
package unnamed;

public final class DebugStrings {
    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
