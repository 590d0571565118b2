/*
 * Reports whether bit 15 (value 32768) of an int is set.
 */
package unnamed;

public abstract class FlagUtils {
    public static boolean isFlagSet(int flag) {
        return (flag & 32768) != 0;
    }
}
