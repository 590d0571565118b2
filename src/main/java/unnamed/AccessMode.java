/*
 * Two-value enum with a helper that returns a new array holding both constants.
 */
package unnamed;

public enum AccessMode {
    READ_ONLY,
    MUTABLE;

    public static final AccessMode[] allValues() {
        return new AccessMode[]{READ_ONLY, MUTABLE};
    }
}
