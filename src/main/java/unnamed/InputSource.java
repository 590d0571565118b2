/*
 * Three input source constants; valuesArray returns a new array holding INITIAL, RECEIVER and
 * OTHER in declaration order.
 */
package unnamed;

public enum InputSource {
    INITIAL,
    RECEIVER,
    OTHER;

    InputSource() {
    }

    public static final InputSource[] valuesArray() {
        return new InputSource[]{INITIAL, RECEIVER, OTHER};
    }
}
