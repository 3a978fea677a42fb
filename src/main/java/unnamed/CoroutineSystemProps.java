package unnamed;

public final class CoroutineSystemProps {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
