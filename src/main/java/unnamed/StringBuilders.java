/*
 * Appends a value and a suffix character, then returns the builder's full text.
 */
package unnamed;

public final class StringBuilders {
    public static String appendWithSuffix(StringBuilder sb, String value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
