package unnamed;

import java.io.File;

/**
 * A folder waiting in the music scan's queue; hidden when a .nomedia file lies in it or above it.
 */
public final class ScanDirectory {
    public final File dir;
    public final boolean hidden;

    public ScanDirectory(File dir, boolean hidden) {
        this.dir = dir;
        this.hidden = hidden;
    }
}
