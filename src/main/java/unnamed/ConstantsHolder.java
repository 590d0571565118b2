/*
 * Exposes one mutable public static string, tag, which any code may reassign.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static String tag = "j4c";
}
