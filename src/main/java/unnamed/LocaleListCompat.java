/*
 * Wraps a list of locales in an implementation chosen by API level: the platform LocaleList on
 * Android N and later, a plain array before that. Lists are made through forLocales or
 * forLanguageTags, and equality, hashing and string form all delegate to that implementation.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public final LocaleListImpl impl;
    /**
     * Shared empty list, which forLanguageTags returns for null or empty input.
     */
    public static final LocaleListCompat EMPTY;

    static {
        EMPTY = forLocales(new Locale[0]);
    }

    public LocaleListCompat(final LocaleListImpl impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forLocales(final Locale... locales) {
        LocaleListCompat list;
        // API 24 is the first level with android.os.LocaleList, so older devices use the
        // array-backed implementation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final LocaleList localeList = LocaleApi24.createLocaleList(locales);
            list = new LocaleListCompat(new PlatformLocaleList(localeList));
        } else {
            list = new LocaleListCompat(new LegacyLocaleList(locales));
        }
        return list;
    }

    // Parses a comma separated list of language tags.
    public static LocaleListCompat forLanguageTags(final String tags) {
        if (tags == null || tags.isEmpty()) {
            return LocaleListCompat.EMPTY;
        }
        // A limit of -1 keeps trailing empty pieces, so "en-US,fr," yields three entries, the last
        // parsed from an empty tag, while "en-US,fr" yields two locales.
        final String[] split = tags.split(",", -1);
        final int length = split.length;
        final Locale[] locales = new Locale[length];
        for (int i = 0; i < length; ++i) {
            locales[i] = Locale.forLanguageTag(split[i]);
        }
        return forLocales(locales);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof LocaleListCompat) {
            // Two lists are equal only when their wrapped implementations are equal.
            if (this.impl.equals(((LocaleListCompat)o).impl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
