package unnamed;

/** One request to start the work with this id. */
public final class StartToken {
    public final WorkId id;

    public StartToken(WorkId id) {
        this.id = id;
    }
}
