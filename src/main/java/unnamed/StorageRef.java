package unnamed;

import java.io.File;

/**
 * Local stand-in for the cloud file storage, a server that can't be had here: a reference is a
 * file under a local folder ("ringtone.storage.dir", see MusicPlayerViewModel).
 */
public final class StorageRef {
    public final File file;

    public StorageRef(File file) {
        this.file = file;
    }

    public StorageRef referenceFor(String path) {
        return new StorageRef(new File(file, path));
    }
}
