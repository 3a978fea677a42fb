/*
 * Stores the suspended state of FileCopier.copy (its output stream, offset and resume label) so
 * the copy can continue after a suspension.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteContinuation extends ContinuationFrame
{
    public Object result;
    public FileOutputStream outputStream;
    public int label;
    public long offset;
    
    public FileWriteContinuation(final CoroutineContinuation continuation) {
        super(continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) throws IOException {
        this.result = result;
        // The top bit of label is set before re-entering FileCopier.copy with this frame, flagging
        // a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return FileCopier.copy(null, this);
    }
}
