package unnamed;

/**
 * The list a LocaleListCompat wraps; each kind gives equals, hashCode and toString over its
 * locales.
 */
public interface LocaleListImpl {
}
