/*
 * Immutable record of one binary image: its base address, size, name and uuid, all fixed at
 * construction.
 */
package unnamed;

public final class BinaryImageData {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImageData(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
