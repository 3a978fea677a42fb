package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** process hands each item to the action (each a suspension point) and gives how many it handled. */
public final class MediaItemProcessor {
    public final List mediaItems;
    public final Consumer<Object> action;

    public MediaItemProcessor(List mediaItems, Consumer<Object> action) {
        this.mediaItems = mediaItems;
        this.action = action;
    }

    public Object process(ContinuationFrame continuation) {
        ProcessContinuation frame = continuation instanceof ProcessContinuation ? (ProcessContinuation) continuation : null;
        // A set sign bit in label marks a resume of this frame.
        if (frame != null && frame.label < 0) {
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ProcessContinuation(this, continuation);
        }
        if (frame.label == 0) {
            frame.mediaItems = this.mediaItems;
            frame.label = 1;
        } else {
            // Resumed once the item at index was handled.
            frame.index++;
        }
        for (; frame.index < frame.mediaItems.size(); frame.index++) {
            this.action.accept(frame.mediaItems.get(frame.index));
        }
        return frame.index;
    }
}
