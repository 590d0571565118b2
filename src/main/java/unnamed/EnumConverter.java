/*
 * requery converter that stores an enum as a string column: it reads a value back with
 * Enum.valueOf on the requested class and writes it with toString. Null passes through as null in
 * both directions, and a stored string that names no constant makes valueOf throw
 * IllegalArgumentException.
 */
package unnamed;

import io.requery.Converter;

public class EnumConverter implements Converter<Enum, String> {
    /**
     * The enum class given at construction, reported through getMappedType.
     */
    private final Class mappedType;

    public EnumConverter(Class mappedType) {
        this.mappedType = mappedType;
    }

    public Enum fromString(Class type, String value) {
        return value == null ? null : (Enum)type.cast(Enum.valueOf(type, value));
    }

    public String toStringValue(Enum value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Enum convertToMapped(Class type, String value) {
        return this.fromString(type, value);
    }

    @Override
    public String convertToPersisted(Enum value) {
        return this.toStringValue(value);
    }

    @Override
    public Class getMappedType() {
        return this.mappedType;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }
}
