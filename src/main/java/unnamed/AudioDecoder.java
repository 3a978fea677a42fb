/*
 * Parses a RIFF/WAVE header to find the format and the data chunk, then reads little-endian 16-bit
 * frames from it. open must come first, because it sets channels, sampleRate, frameCount and the
 * data offset that read and seek work from. release closes the file.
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
 * Reads the 16-bit PCM frames of a WAV file; a frame holds one sample per channel.
 */
public final class AudioDecoder {
    public int sampleRate;
    public int channels;
    public long frameCount;
    private RandomAccessFile in;
    private long dataStart;

    public void open(File file) throws IOException {
        this.in = new RandomAccessFile(file, "r");
        String riff = readTag();
        // Skips the 4-byte RIFF size that lies between the two tags.
        this.in.skipBytes(4);
        if (!riff.equals("RIFF") || !readTag().equals("WAVE")) {
            throw new IOException("Not a WAV file: " + file);
        }
        // Chunks other than "fmt " and "data" are skipped; a chunk of odd size is padded by a byte.
        while (true) {
            String tag = readTag();
            // Chunk sizes are little-endian unsigned 32-bit, so the int is byte-swapped and
            // widened; a field of all ones becomes 4294967295, not -1.
            long size = Integer.toUnsignedLong(Integer.reverseBytes(this.in.readInt()));
            // For example, a 17-byte chunk body starting at offset 20 gives next = 20 + 17 + 1 =
            // 38.
            long next = this.in.getFilePointer() + size + (size & 1);
            if (tag.equals("data")) {
                this.dataStart = this.in.getFilePointer();
                // A frame is 2 × channels bytes, so 8000 data bytes of stereo make 2000 frames.
                this.frameCount = size / (2L * this.channels);
                return;
            }
            if (tag.equals("fmt ")) {
                // The fmt fields are little-endian: format tag, channel count and sample rate,
                // then 6 bytes of byte rate and block align that are skipped before bits per
                // sample.
                int format = Short.reverseBytes(this.in.readShort());
                this.channels = Short.reverseBytes(this.in.readShort());
                this.sampleRate = Integer.reverseBytes(this.in.readInt());
                this.in.skipBytes(6);
                // Only format 1 (integer PCM) at 16 bits per sample is accepted.
                if (format != 1 || Short.reverseBytes(this.in.readShort()) != 16) {
                    throw new IOException("Not 16-bit PCM: " + file);
                }
            }
            this.in.seek(next);
        }
    }

    // Reads up to frames frames into buf and returns how many were read, 0 at the end.
    public int read(short[] buf, int frames) throws IOException {
        // Frames left are the bytes from here to the data end, divided by the frame size; stereo
        // with 1000 frames, read 400 bytes in, gives 900.
        long left = (this.dataStart + this.frameCount * 2 * this.channels - this.in.getFilePointer()) / (2 * this.channels);
        int n = (int) Math.min(frames, left);
        byte[] bytes = new byte[n * 2 * this.channels];
        this.in.readFully(bytes);
        // Only n × channels samples are copied; the rest of buf keeps its old values.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buf, 0, n * this.channels);
        return n;
    }

    public void seek(long frame) throws IOException {
        // Frame 0 is the first frame of the data chunk.
        this.in.seek(this.dataStart + frame * 2 * this.channels);
    }

    public void release() {
        try {
            if (this.in != null) {
                this.in.close();
            }
        } catch (IOException e) {
            // A failed close is only logged, so release never throws.
            Log.w("AudioDecoder", "Close failed", e);
        }
    }

    private String readTag() throws IOException {
        byte[] tag = new byte[4];
        this.in.readFully(tag);
        return new String(tag, StandardCharsets.US_ASCII);
    }
}
