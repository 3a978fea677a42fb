/*
 * Adapts a Block to Runnable; continuation and kind are accepted but not kept.
 */
package unnamed;

public final class BlockTask implements Runnable {
    private final Block block;

    public BlockTask(Block block, Object continuation, int kind) {
        this.block = block;
    }

    @Override
    public void run() {
        this.block.run();
    }
}
