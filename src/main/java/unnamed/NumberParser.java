/*
 * Parses a decimal int and gives null, instead of throwing, when the text is malformed or null.
 */
package unnamed;

public final class NumberParser {
    public static Integer parseIntOrNull(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
