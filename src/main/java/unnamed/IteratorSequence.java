package unnamed;

import java.util.Iterator;

// A sequence over an iterator (kind 1, the only kind).
public final class IteratorSequence implements Iterable {
    private final Iterator iterator;

    public IteratorSequence(Iterator iterator, int kind) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return this.iterator;
    }
}
