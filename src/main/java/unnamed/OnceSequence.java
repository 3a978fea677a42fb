/*
 * Hands out the wrapped sequence's iterator only once; any later iterator call throws
 * IllegalStateException.
 */
package unnamed;

import java.util.Iterator;

public final class OnceSequence implements Iterable {
    private Iterable sequence;

    public OnceSequence(Iterable sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        Iterable sequence = this.sequence;
        if (sequence == null) {
            Errors.illegalState("This sequence can be consumed only once.");
        }
        // Clearing the field before iterating marks the sequence as used even if the wrapped
        // iterator call throws.
        this.sequence = null;
        return sequence.iterator();
    }
}
