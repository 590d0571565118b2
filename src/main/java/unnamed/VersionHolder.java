/*
 * Holds a public, non-final string that any code may reassign.
 */
package unnamed;

public abstract class VersionHolder {
    public static String value = "w28";
}
