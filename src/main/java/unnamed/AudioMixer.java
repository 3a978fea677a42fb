package unnamed;

import java.io.IOException;

/**
 * Mixes a track with an optional second one into a new WAV file, on a worker that can be
 * cancelled.
 */
public final class AudioMixer {
    private static final int CHUNK_FRAMES = 4096;
    private Thread worker;

    public void start(MixParams params, MixCallback callback) {
        this.worker = new Thread(new TaskRunner(this, params, callback, 0), "AudioMixer");
        this.worker.start();
    }

    // The mix stops before its next chunk and ends in callback.onError(InterruptedException).
    public void cancel() {
        this.worker.interrupt();
    }

    public void mix(AudioDecoder primary, AudioDecoder secondary, AudioEncoder writer, float primaryVolume,
            float secondaryVolume, long secondaryOffset, MixCallback callback) throws IOException, InterruptedException {
        int channels = primary.channels;
        short[] out = new short[CHUNK_FRAMES * channels];
        short[] second = new short[secondary == null ? 0 : CHUNK_FRAMES * secondary.channels];
        // Primary frames still to pass before the second track comes in.
        long wait = secondaryOffset * primary.sampleRate / 1000;
        int frames;
        do {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException("Mix cancelled");
            }
            frames = primary.read(out, CHUNK_FRAMES);
            int lead = (int) Math.min(wait, frames);
            wait -= lead;
            int got = secondary == null ? 0 : secondary.read(second, frames - lead);
            for (int i = 0; i < frames * channels; i++) {
                float sum = out[i] * primaryVolume;
                int j = i / channels - lead;
                if (j >= 0 && j < got) {
                    // A mono second track goes into every channel of the first.
                    sum += second[j * secondary.channels + i % channels % secondary.channels] * secondaryVolume;
                }
                out[i] = (short) Math.max(-32768, Math.min(32767, Math.round(sum)));
            }
            // Written even when empty, so that an empty mix still gets its header.
            writer.write(out, frames * channels, primary.sampleRate, channels);
        } while (frames > 0);
    }
}
