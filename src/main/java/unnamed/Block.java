/*
 * A callback with no arguments and no result, run by BlockTask and AppTask.
 */
package unnamed;

public interface Block {
    void run();
}
