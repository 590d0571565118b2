/*
 * Holds one prefix string, which is public and non-final, so any code may reassign it.
 */
package unnamed;

public abstract class PlayerKeys {
    public static String prefix = "vpe";
}
