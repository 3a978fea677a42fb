package unnamed;

public final class NumberParser {
    // Null when the text is not a whole number in int range.
    public static Integer parseIntOrNull(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
