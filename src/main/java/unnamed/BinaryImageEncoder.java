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
    public final void encode(Object obj, Object obj2) throws IOException {
        BinaryImage image = (BinaryImage) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.addLong(baseAddressKey, ((BinaryImageData) image).baseAddress);
        BinaryImageData data = (BinaryImageData) image;
        context.addLong(sizeKey, data.size);
        context.add(nameKey, data.name);
        String str = data.uuid;
        // The uuid is written as bytes in CharsetHolder.charset; a null uuid is written as null.
        byte[] bytes = str != null ? str.getBytes(CharsetHolder.charset) : null;
        context.add(uuidKey, bytes);
    }
}
