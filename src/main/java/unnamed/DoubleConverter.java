/*
 * Converts any value to a Double by parsing its string form, so Integer 3 becomes 3.0.
 */
package unnamed;

public class DoubleConverter extends ValueConverter {
    @Override
    public boolean supportsType(Class cls) {
        return cls == Double.class || cls == Double.TYPE;
    }

    @Override
    public Double convert(Object obj) {
        return Double.valueOf(String.valueOf(obj));
    }
}
