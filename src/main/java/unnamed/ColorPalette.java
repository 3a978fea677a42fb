/*
 * Maps each stored palette key to a theme overlay style resource, so a saved string setting can be
 * turned back into a theme through fromKey.
 */
package unnamed;

import com.zalledex.ringtone.R;

public enum ColorPalette
{
    OCEAN("ocean", R.style.ThemeOverlay_RingtoneMaker_Palette_Ocean), 
    FOREST("forest", R.style.ThemeOverlay_RingtoneMaker_Palette_Forest), 
    SUNSET("sunset", R.style.ThemeOverlay_RingtoneMaker_Palette_Sunset), 
    VIOLET("violet", R.style.ThemeOverlay_RingtoneMaker_Palette_Violet), 
    INDIGO("indigo", R.style.ThemeOverlay_RingtoneMaker_Palette_Indigo), 
    CRIMSON("crimson", R.style.ThemeOverlay_RingtoneMaker_Palette_Crimson), 
    TEAL("teal", R.style.ThemeOverlay_RingtoneMaker_Palette_Teal);
    
    /**
     * Persisted identifier that fromKey compares with equals.
     */
    public final String key;
    /**
     * Style resource applied as a theme overlay for this palette.
     */
    public final int themeResId;
    
    private ColorPalette(final String key, final int themeResId) {
        this.key = key;
        this.themeResId = themeResId;
    }
    
    // Unknown keys fall back to OCEAN; legacy "classic_" keys map to their current palettes.
    public static ColorPalette fromKey(final String key) {
        // Exact keys are checked first, so the legacy names below are only reached when no current
        // key matches, e.g. fromKey("classic_teal") finds no constant and returns TEAL, while
        // fromKey(null) matches nothing and returns OCEAN.
        for (final ColorPalette colorPalette : values()) {
            if (colorPalette.key.equals(key)) {
                return colorPalette;
            }
        }
        if ("classic_indigo".equals(key)) {
            return ColorPalette.INDIGO;
        }
        if ("classic_crimson".equals(key)) {
            return ColorPalette.CRIMSON;
        }
        if ("classic_teal".equals(key)) {
            return ColorPalette.TEAL;
        }
        return ColorPalette.OCEAN;
    }
}
