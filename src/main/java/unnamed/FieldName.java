/*
 * Wraps a field name, and of is the only way to make one because the constructor is private.
 */
package unnamed;

public final class FieldName {
    public final String name;

    private FieldName(String name) {
        this.name = name;
    }

    public static FieldName of(String name) {
        return new FieldName(name);
    }
}
