/*
 * Converter for both Float and primitive float targets; it parses each value's string form with
 * Float.valueOf.
 */
package unnamed;

public class FloatConverter extends ValueConverter {
    @Override
    public boolean supportsType(Class type) {
        return (type == Float.class) || (type == Float.TYPE);
    }

    @Override
    public Float convert(Object obj) {
        // A null argument becomes the string "null", which makes Float.valueOf throw
        // NumberFormatException.
        return Float.valueOf(String.valueOf(obj));
    }
}
