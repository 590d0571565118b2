/*
 * Holds the short tag string in a public, non-final static field.
 */
package unnamed;

public abstract class StringConstants {
    public static String tag = "tqc";

}
