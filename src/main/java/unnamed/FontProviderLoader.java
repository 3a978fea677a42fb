/*
 * Fetches a font through FontsContract on executor and reports it to a LoadCallback. The fetch,
 * the status check and the Typeface build all run on the executor. Any failure along the way,
 * including a non-OK status or a null typeface, goes to onFailed instead of onLoaded. executor
 * must be set before load is called, since nothing here assigns it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.Executor;

public final class FontProviderLoader implements FontLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontProviderLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void load(LoadCallback callback) {
        // The lock covers only the handoff of the task to executor, not the fetch itself.
        synchronized (this.lock) {
            this.executor.execute(() -> {
                try {
                    FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.context, null, this.request);
                    if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                        throw new RuntimeException("Font fetch status " + result.getStatusCode());
                    }
                    Typeface font = FontsContract.buildTypeface(this.context, null, result.getFonts());
                    if (font == null) {
                        throw new RuntimeException("Failed to load font");
                    }
                    callback.onLoaded(font);
                } catch (Throwable e) {
                    callback.onFailed(e);
                }
            });
        }
    }
}
