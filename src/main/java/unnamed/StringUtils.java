package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class StringUtils {
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Gives the banner its size, then builds the request it loads.
     */
    public static AdRequest buildAdRequest(AdView adView, AdSize adSize) {
        adView.setAdSize(adSize);
        return new AdRequest();
    }
}
