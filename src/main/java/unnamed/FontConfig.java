/*
 * Carries the FontLoader that PlatformCompat.buildFontConfig picks for the emoji font.
 */
package unnamed;

public final class FontConfig {
    public final FontLoader loader;

    public FontConfig(FontLoader loader) {
        this.loader = loader;
    }
}
