/*
 * Rounds a float up to an int, so 2.1f gives 3.
 */
package unnamed;

public abstract class MathUtils2 {
    public static final int ceilToInt(float f) {
        return (int) ((float) Math.ceil(f));
    }
}
