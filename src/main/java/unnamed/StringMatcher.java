/*
 * A substring test that can ignore case by lower-casing both strings in the default locale.
 */
package unnamed;

public final class StringMatcher {
    public static boolean matches(String text, String part, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }
}
