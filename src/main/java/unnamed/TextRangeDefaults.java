/*
 * Two shared packed range values from TextRangeFactory.fromPacked, built from 0L and from -1L.
 */
package unnamed;

public abstract class TextRangeDefaults {
    public static final long ZERO = TextRangeFactory.fromPacked(0L);
    public static final long INVALID = TextRangeFactory.fromPacked(-1L);

    public static final long getZero() {
        return ZERO;
    }

    public static final long getInvalid() {
        return INVALID;
    }
}
