package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The base view of a marker: an image drawn where the marker stands.
 */
public class MarkerViewBase extends ImageView {
    public MarkerViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
