/*
 * Receives background state changes from the Play services BackgroundDetector and takes no action
 * on them.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundListener implements BackgroundDetector.BackgroundStateChangeListener
{
    // Background state changes are ignored.
    @Override
    public final void onBackgroundStateChanged(final boolean background) {
    }
}
