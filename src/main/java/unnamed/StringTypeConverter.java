/*
 * Handles only the exact String target type, turning any value, null included, into text.
 */
package unnamed;

public class StringTypeConverter extends ValueConverter {
    @Override
    public boolean supports(Class cls) {
        return cls == String.class;
    }

    @Override
    public String convert(Object value) {
        return String.valueOf(value);
    }
}
