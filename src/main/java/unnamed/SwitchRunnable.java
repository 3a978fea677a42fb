package unnamed;

/**
 * Local stand-in for the cloud storage's task runnable: kind 18 runs a queued download.
 */
public final class SwitchRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public SwitchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                ((FileDownload) target).run();
                break;
        }
    }
}
