/*
 * Builds a platform LocaleList from the given locales; that class exists from API 24 on.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleApi24 {
    public static LocaleList createLocaleList(Locale... locales) {
        return new LocaleList(locales);
    }
}
