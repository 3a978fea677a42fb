package unnamed;

import java.util.function.Supplier;

/** run reads the supplier into the state; a resume of its frame brings that value as result. */
public final class SuspendingSource {
    public final Supplier<Object> supplier;

    public SuspendingSource(Supplier<Object> supplier) {
        this.supplier = supplier;
    }

    public Object run(SuspendState state, ContinuationHandle continuation) {
        SuspendContinuation frame = continuation instanceof SuspendContinuation ? (SuspendContinuation) continuation : null;
        // A set sign bit in label marks a resume of this frame.
        if (frame != null && frame.label < 0) {
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(this, continuation);
        }
        if (frame.label == 0) {
            frame.state = state;
            frame.label = 1;
            frame.result = this.supplier.get();
        }
        frame.state.value = frame.result;
        return frame.result;
    }
}
