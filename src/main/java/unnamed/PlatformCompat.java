/*
 * Receives a font load's result through onLoaded or onLoadFailed, and holds two static helpers.
 * buildFontConfig looks up the content providers that answer the emoji-font load action. It
 * returns a FontConfig for the first one that comes from a system app, or null when there is none.
 * plusContext attaches a dispatcher to a job and returns that same job.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.provider.FontRequest;

public abstract class PlatformCompat {
    public abstract void onLoaded(Typeface font);

    public abstract void onLoadFailed(Throwable e);

    public static FontConfig buildFontConfig(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            // Only a system provider is trusted; FontsContract checks no signatures for it.
            if (provider != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // The request names the emoji font, while the authority and package come from the
                // matched provider entry.
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font");
                return new FontConfig(new FontProviderLoader(context, request));
            }
        }
        return null;
    }

    public static JobHandle plusContext(TaskDispatcher dispatcher, JobHandle job) {
        job.dispatcher = dispatcher;
        return job;
    }
}
