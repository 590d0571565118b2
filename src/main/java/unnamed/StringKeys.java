/*
 * Holds one public, non-final static string, initially "iqf", which any code can reassign.
 */
package unnamed;

public abstract class StringKeys {

    public static String prefix = "iqf";
}
