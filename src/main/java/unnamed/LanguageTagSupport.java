package unnamed;

/**
 * Class-load marker read before each language tag is parsed; it holds no setting.
 */
public final class LanguageTagSupport {
    public static int state;
}
