package unnamed;

import java.io.File;

/**
 * What TaskRunner case 0 mixes: the primary track, an optional secondary one, and the output.
 */
public final class MixParams {
    public File primaryFile;
    public File secondaryFile;
    public File outputFile;
    public boolean mixSecondary;
    public float primaryVolume;
    public float secondaryVolume;
    // Milliseconds into the primary track at which the secondary one comes in.
    public long secondaryOffset;
}
