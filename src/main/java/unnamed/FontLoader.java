package unnamed;

public interface FontLoader {
    /** Loads the font and reports it, or the failure, to the callback. */
    void load(LoadCallback callback);
}
