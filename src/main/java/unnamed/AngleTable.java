/*
 * Holds one shared 91-slot float array, and getTable returns that same array rather than a copy.
 */
package unnamed;

public abstract class AngleTable {
    private static final float[] table = new float[91];

    public static final float[] getTable() {
        return table;
    }
}
