package unnamed;

import java.io.File;

/**
 * Told how a mix run by TaskRunner case 0 ended.
 */
public interface MixCallback {
    void onComplete(File output);

    void onError(Exception e);
}
