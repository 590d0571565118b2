/*
 * A contract for converters: supportsType tells whether convert handles values of a given class.
 */
package unnamed;

public abstract class ValueConverter {
    public abstract Object convert(Object obj);

    public abstract boolean supportsType(Class cls);
}
