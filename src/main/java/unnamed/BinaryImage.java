package unnamed;

/**
 * A binary image loaded in the process, as a crash report lists it.
 */
public interface BinaryImage {
}
