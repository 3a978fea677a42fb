/*
 * Stores the suspended state of MediaItemProcessor.process (the media items, the current index and
 * the resume label) so processing can continue after a suspension.
 */
package unnamed;

import java.util.List;

public final class ProcessContinuation extends ContinuationFrame
{
    public int label;
    public List mediaItems;
    public int index;
    public final MediaItemProcessor owner;
    public Object result;
    
    public ProcessContinuation(final MediaItemProcessor owner, final ContinuationFrame frame) {
        super(frame);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of label is set before calling process again with this frame, flagging a
        // resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
