/*
 * Wraps a platform LocaleList and delegates equals, hashCode and toString to it.
 */
package unnamed;

import android.os.LocaleList;

public final class PlatformLocaleList implements LocaleListImpl {
    public final LocaleList locales;

    public PlatformLocaleList(LocaleList locales) {
        this.locales = locales;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another PlatformLocaleList, never to a LegacyLocaleList holding the same
        // locales.
        return o instanceof PlatformLocaleList && this.locales.equals(((PlatformLocaleList) o).locales);
    }

    @Override
    public int hashCode() {
        return this.locales.hashCode();
    }

    @Override
    public String toString() {
        return this.locales.toString();
    }
}
