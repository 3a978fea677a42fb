package unnamed;

/**
 * One edge of a widget; target is the edge it is connected to, null when free.
 */
public final class Anchor {
    public Anchor target;
    public int margin;
}
