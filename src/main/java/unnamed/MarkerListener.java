package unnamed;

/**
 * The receiver of a MarkerView's moves; MarkerView casts it to RingdroidEditActivity to edit the
 * positions.
 */
public interface MarkerListener {
}
