/*
 * Keeps the rate-prompt preferences in the private rate_manager file, which is reached only
 * through provider.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// The rate-prompt state (launch count) in its own file; one manager per process.
public final class RateManager {
    public static final Provider provider = new Provider();
    public final SharedPreferences preferences;

    private RateManager(Context context) {
        this.preferences = context.getSharedPreferences("rate_manager", Context.MODE_PRIVATE);
    }

    public static final class Provider {
        private RateManager instance;

        /**
         * Synchronized so that all threads share one instance; only the application context is
         * stored, so an activity passed in is not kept.
         */
        public synchronized RateManager get(Context context) {
            if (this.instance == null) {
                this.instance = new RateManager(context.getApplicationContext());
            }
            return this.instance;
        }
    }
}
