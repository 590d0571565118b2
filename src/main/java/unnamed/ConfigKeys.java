/*
 * Holds one public, non-final static tag string that any code may reassign.
 */
package unnamed;

public abstract class ConfigKeys {
    public static String tag = "wt0";
}
