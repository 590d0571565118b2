/*
 * Holds one public static mutable string, key, that any code can read or reassign.
 */
package unnamed;

public abstract class KeyHolder {
    public static String key = "j9d";
}
