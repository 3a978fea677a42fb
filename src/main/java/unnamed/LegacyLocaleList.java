/*
 * Compares, hashes and prints its locale array element by element through Arrays, so two lists are
 * equal only when they hold the same locales in the same order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

/**
 * The locale list below API 24, kept as a plain array.
 */
public final class LegacyLocaleList implements LocaleListImpl {
    public final Locale[] locales;

    public LegacyLocaleList(Locale[] locales) {
        this.locales = locales;
    }

    @Override
    public boolean equals(Object o) {
        // Only another LegacyLocaleList can be equal; a PlatformLocaleList with the same locales
        // is not.
        return o instanceof LegacyLocaleList && Arrays.equals(this.locales, ((LegacyLocaleList) o).locales);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.locales);
    }

    @Override
    public String toString() {
        return Arrays.toString(this.locales);
    }
}
