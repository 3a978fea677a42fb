/*
 * An immutable holder for a single WorkId.
 */
package unnamed;

public final class StartToken {
    public final WorkId id;

    public StartToken(WorkId id) {
        this.id = id;
    }
}
