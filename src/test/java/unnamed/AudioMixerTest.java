/*
 * Tests AudioMixer by writing small mono 16-bit WAV files, mixing them through MixParams and a
 * MixCallback, and comparing the output samples with values computed in the test. mix() bridges
 * the asynchronous callback to a CompletableFuture that completes with either the output File or
 * the Exception and waits up to 20 s. Every mix uses a 100 ms secondary offset and writes to the
 * same out.wav in the temporary folder.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioMixerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Mono, 16 bits, 8000 Hz.
    public static File wav(File file, short[] samples) throws IOException {
        // The buffer holds a 44-byte header plus 2 bytes per sample.
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the total minus 8, which is 36 plus the data bytes.
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putInt(0x10001).putInt(8000).putInt(16000).putInt(0x100002)
                .put("data".getBytes()).putInt(samples.length * 2).asShortBuffer().put(samples);
        Files.write(file.toPath(), b.array());
        return file;
    }

    // Checks the header sizes.
    public static short[] samples(File file) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 4 holds the RIFF size and offset 40 the data size. A mixer that writes either one
        // wrong fails here.
        assertEquals(b.limit() - 8, b.getInt(4));
        assertEquals(b.limit() - 44, b.getInt(40));
        // Any odd trailing byte is dropped.
        short[] s = new short[(b.limit() - 44) / 2];
        b.position(44).asShortBuffer().get(s);
        return s;
    }

    public static short[] ramp(int n, int step) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            // The cast wraps large values. For example, i = 1000 with step 37 gives 37000, which
            // becomes -28536, so the ramps reach both signs.
            s[i] = (short) (i * step);
        }
        return s;
    }

    private Object mix(File primary, File second, boolean mixSecond, float v1, float v2, boolean cancel) throws Exception {
        var p = new MixParams();
        p.primaryFile = primary;
        p.secondaryFile = second;
        p.outputFile = new File(tmp.getRoot(), "out.wav");
        p.mixSecondary = mixSecond;
        p.primaryVolume = v1;
        p.secondaryVolume = v2;
        p.secondaryOffset = 100;
        var result = new CompletableFuture<Object>();
        var mixer = new AudioMixer();
        mixer.start(p, new MixCallback() {
            public void onComplete(File output) {
                result.complete(output);
            }

            public void onError(Exception e) {
                result.complete(e);
            }
        });
        if (cancel) {
            // Cancel is called right after start, so the input has to be long enough to still be
            // mixing.
            mixer.cancel();
        }
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void mixesClippedSumOrPrimaryAlone() throws Exception {
        short[] a = ramp(10000, 37), b = ramp(5000, 101);
        short[] sum = new short[a.length], half = new short[a.length];
        for (int i = 0; i < a.length; i++) {
            // 100 ms at 8000 Hz is 800 frames.
            float s = a[i] + (i >= 800 && i < 5800 ? b[i - 800] * 0.5f : 0f);
            // Rounding comes first, then the result is clamped to -32768..32767 so loud sums
            // saturate instead of wrapping.
            sum[i] = (short) Math.max(-32768, Math.min(32767, Math.round(s)));
            half[i] = (short) Math.round(a[i] * 0.5f);
        }
        File primary = wav(tmp.newFile(), a), second = wav(tmp.newFile(), b);
        assertArrayEquals(sum, samples((File) mix(primary, second, true, 1f, 0.5f, false)));
        // With mixSecondary false the second file is ignored.
        assertArrayEquals(half, samples((File) mix(primary, second, false, 0.5f, 1f, false)));
        // A secondary volume of 0 gives the same output as the primary alone.
        assertArrayEquals(half, samples((File) mix(primary, second, true, 0.5f, 0f, false)));
        // A missing secondary file falls back to the primary alone instead of reporting an error.
        assertArrayEquals(half, samples((File) mix(primary, new File("none"), true, 0.5f, 1f, false)));
    }

    @Test
    public void missingPrimaryOrCancelEndsInOnError() throws Exception {
        assertTrue(mix(new File("none"), null, false, 1f, 0f, false) instanceof IOException);
        // A failed mix must not leave out.wav behind.
        assertFalse(new File(tmp.getRoot(), "out.wav").exists());
        // 400000 samples last 50 s at 8000 Hz.
        File big = wav(tmp.newFile(), ramp(400000, 3));
        assertTrue(mix(big, big, true, 1f, 1f, true) instanceof InterruptedException);
    }
}
