/*
 * Three severity constants; valuesArray returns a new array holding WARNING, ERROR and HIDDEN in
 * declaration order.
 */
package unnamed;

public enum IssueSeverity {
    WARNING,
    ERROR,
    HIDDEN;

    IssueSeverity() {
    }

    public static final IssueSeverity[] valuesArray() {
        return new IssueSeverity[]{WARNING, ERROR, HIDDEN};
    }
}
