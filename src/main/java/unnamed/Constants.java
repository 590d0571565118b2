/*
 * Holds one mutable static string, NAME, that any code can read or reassign.
 */
package unnamed;

public abstract class Constants {
    public static String NAME = "d6e";
}
