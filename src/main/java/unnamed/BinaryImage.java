package unnamed;

public interface BinaryImage {
}
