/*
 * Each load creates a new single-thread pool with an unbounded queue. It then runs TaskRunner kind
 * 1 on that pool, passing the holder, the callback and the pool itself.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiLoaderHolder {
    public final Context context;

    public EmojiLoaderHolder(Context context) {
        this.context = context;
    }

    public void load(PlatformCompat callback) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        pool.execute(new TaskRunner(this, callback, pool, 1));
    }
}
