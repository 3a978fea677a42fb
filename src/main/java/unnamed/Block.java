package unnamed;

/**
 * Work handed to MyApplication.runWhenReady; it runs on the main thread.
 */
public interface Block {
    void run();
}
