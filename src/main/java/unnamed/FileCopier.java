package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** copy gives the bytes copied; a resume after the write closes the frame's stream. */
public final class FileCopier {
    public final File source;
    public final File target;

    public FileCopier(File source, File target) {
        this.source = source;
        this.target = target;
    }

    public static Object copy(FileCopier copier, CoroutineContinuation continuation) throws IOException {
        FileWriteContinuation frame = continuation instanceof FileWriteContinuation ? (FileWriteContinuation) continuation : null;
        // A set sign bit in label marks a resume of this frame.
        if (frame != null && frame.label < 0) {
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new FileWriteContinuation(continuation);
        }
        if (frame.label == 0) {
            frame.outputStream = new FileOutputStream(copier.target);
            frame.offset = Files.copy(copier.source.toPath(), frame.outputStream);
            frame.label = 1;
        }
        frame.outputStream.close();
        return frame.offset;
    }
}
