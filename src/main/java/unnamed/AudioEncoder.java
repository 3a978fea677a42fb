/*
 * Writes a 44-byte WAV header with both sizes at zero on the first write, then appends
 * little-endian samples after it. It counts the data bytes so finish can patch both sizes in
 * place. The calls go open, one or more writes, finish, then release.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes 16-bit PCM samples to a new WAV file.
 */
public final class AudioEncoder {
    // Set once the header is out; it goes with the first samples, which bring the format.
    public boolean started;
    private RandomAccessFile out;
    private long dataBytes;

    public void open(File file) throws IOException {
        this.out = new RandomAccessFile(file, "rw");
        // Truncates an existing file so old bytes do not trail the new data.
        this.out.setLength(0);
    }

    public void write(short[] samples, int count, int sampleRate, int channels) throws IOException {
        if (!this.started) {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // The header holds fmt size 16 and format 1 (PCM). The byte rate is rate × channels ×
            // 2 and the block align is channels × 2, at 16 bits; 44100 Hz stereo gives 176400 and
            // 4.
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                    .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                    .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(0);
            this.out.write(header.array());
            this.started = true;
        }
        ByteBuffer data = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.asShortBuffer().put(samples, 0, count);
        this.out.write(data.array());
        // count is in samples, so the byte total grows by 2 per sample.
        this.dataBytes += count * 2;
    }

    // Fills in the RIFF and data sizes that the header left at 0.
    public void finish() throws IOException {
        this.out.seek(4);
        // The RIFF size is the file length minus 8, which is the 36 header bytes after it plus the
        // data.
        this.out.writeInt(Integer.reverseBytes((int) (36 + this.dataBytes)));
        // Offset 40 is the data chunk's size field in the 44-byte header.
        this.out.seek(40);
        this.out.writeInt(Integer.reverseBytes((int) this.dataBytes));
    }

    public void release() {
        try {
            if (this.out != null) {
                this.out.close();
            }
        } catch (IOException e) {
            Log.w("AudioEncoder", "Close failed", e);
        }
    }
}
