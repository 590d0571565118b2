/*
 * ValueHolder whose asString returns the stored object's toString, or null when the object is
 * null; the superclass also receives the object.
 */
package unnamed;

public class StringValueHolder extends ValueHolder {
    private Object value;

    public StringValueHolder(Object object) {
        super(object, false);
        this.value = object;
    }

    @Override
    public String asString() {
        Object current = this.value;
        if (current == null) {
            return null;
        }
        return current.toString();
    }
}
