package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.provider.FontRequest;

/**
 * Receives the loaded emoji font or the failure; also static helpers of the font loader and the
 * work processor.
 */
public abstract class PlatformCompat {
    public abstract void onLoaded(Typeface font);

    public abstract void onLoadFailed(Throwable e);

    /** The config for the installed emoji font provider, or null when there is none. */
    public static FontConfig buildFontConfig(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            // Only a system provider is trusted; FontsContract checks no signatures for it.
            if (provider != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font");
                return new FontConfig(new FontProviderLoader(context, request));
            }
        }
        return null;
    }

    /** The context a block is launched in: the job, running on the dispatcher. */
    public static JobHandle plusContext(TaskDispatcher dispatcher, JobHandle job) {
        job.dispatcher = dispatcher;
        return job;
    }
}
