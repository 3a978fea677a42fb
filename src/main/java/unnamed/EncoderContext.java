package unnamed;

import android.util.Base64;

/**
 * Writes each field as a "name=value" line; bytes are written in Base64, a null as "null".
 */
public final class EncoderContext {
    public final StringBuilder out = new StringBuilder();

    public void addLong(FieldName field, long value) {
        add(field, value);
    }

    public void add(FieldName field, Object value) {
        if (value instanceof byte[]) {
            value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        }
        this.out.append(field.name).append('=').append(value).append('\n');
    }
}
