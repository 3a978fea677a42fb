/*
 * Loads a font and reports the outcome to the given LoadCallback.
 */
package unnamed;

public interface FontLoader {
    void load(LoadCallback callback);
}
