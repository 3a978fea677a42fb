package unnamed;

/**
 * Something that adds items to a MenuHost's menu; the app only passes it to the host.
 */
public interface MenuProvider {
}
