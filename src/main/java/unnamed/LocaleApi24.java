package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Calls that exist only from API 24.
 */
public final class LocaleApi24 {
    public static LocaleList createLocaleList(Locale... locales) {
        return new LocaleList(locales);
    }
}
