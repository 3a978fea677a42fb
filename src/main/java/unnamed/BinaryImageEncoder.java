/*
 * Writes a binary image record to an encoder context as four named fields: base address and size
 * as longs, the name, and the uuid as bytes in CharsetHolder's charset. The shared instance and
 * the field keys are built once in the static block.
 */
package unnamed;

import java.io.IOException;

public final class BinaryImageEncoder implements ValueEncoder {
    public static final FieldName baseAddressKey;
    public static final BinaryImageEncoder instance;
    public static final FieldName nameKey;
    public static final FieldName sizeKey;
    public static final FieldName uuidKey;

    static {
        instance = new BinaryImageEncoder();
        baseAddressKey = FieldName.of("baseAddress");
        sizeKey = FieldName.of("size");
        nameKey = FieldName.of("name");
        uuidKey = FieldName.of("uuid");
    }

    @Override
    public final void encode(Object value, Object output) throws IOException {
        BinaryImageData image = (BinaryImageData) value;
        EncoderContext context = (EncoderContext) output;
        context.addLong(baseAddressKey, image.baseAddress);
        context.addLong(sizeKey, image.size);
        context.add(nameKey, image.name);
        // A null uuid is still written, as a null byte array, so the uuid field is never skipped.
        byte[] bytes = image.uuid != null ? image.uuid.getBytes(CharsetHolder.charset) : null;
        context.add(uuidKey, bytes);
    }
}
