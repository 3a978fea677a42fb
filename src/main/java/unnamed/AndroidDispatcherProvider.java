package unnamed;

// The factory the loader finds for the Main dispatcher, which the loader builds itself.
public final class AndroidDispatcherProvider {
}
