package unnamed;

public enum LifecycleEvent {
    // The app came to the foreground: its first activity started while none was started.
    ON_START
}
