/*
 * Static registry that converts a value to a requested type by asking ValueConverter objects in
 * turn. Six defaults, named for integer, long, boolean, float, double and string, are added when
 * the class loads. customConverters starts empty and is searched first, so a custom converter
 * overrides a default for any value it actually converts. Both lists are public static state
 * shared by every caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ConverterRegistry {

    /**
     * Capacity 2 is only a starting size; the static block adds six entries and the list grows.
     */
    public static List defaultConverters = new ArrayList(2);
    public static List customConverters = new ArrayList(2);
    static {
        defaultConverters.add(new IntegerConverter());
        defaultConverters.add(new LongConverter());
        defaultConverters.add(new BooleanConverter());
        defaultConverters.add(new FloatConverter());
        defaultConverters.add(new DoubleConverter());
        defaultConverters.add(new StringConverter());
    }

    // Custom converters are consulted before the default ones.
    public static Object convert(Object value, Class type) {
        Object result;

        for (Iterator iterator = customConverters.iterator(); iterator
                .hasNext();) {
            ValueConverter converter = (ValueConverter) iterator.next();
            // A supporting converter that returns null does not end the search: later custom ones
            // and then the defaults are tried, and null comes back only when none gives a value.
            if (converter.supportsType(type)
                    && (result = converter.convert(value)) != null) {
                return result;
            }
        }
        for (Iterator iterator = defaultConverters.iterator(); iterator
                .hasNext();) {
            ValueConverter converter = (ValueConverter) iterator.next();
            if (converter.supportsType(type)
                    && (result = converter.convert(value)) != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Checks support only, so true can still be followed by convert returning null for a
     * particular value.
     */
    public static boolean canConvert(Class type) {
        for (Iterator iterator = customConverters.iterator(); iterator
                .hasNext();) {
            ValueConverter converter = (ValueConverter) iterator.next();
            if (converter.supportsType(type)) {
                return true;
            }
        }
        for (Iterator iterator = defaultConverters.iterator(); iterator
                .hasNext();) {
            ValueConverter converter = (ValueConverter) iterator.next();
            if (converter.supportsType(type)) {
                return true;
            }
        }
        return false;
    }

}
