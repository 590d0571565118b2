/*
 * Rounds a float up to an int, so 2.1 gives 3 and -2.7 gives -2.
 */
package unnamed;

public abstract class MathUtils {
    public static final int ceilToInt(float f) {
        return Math.round((float) Math.ceil(f));
    }
}
