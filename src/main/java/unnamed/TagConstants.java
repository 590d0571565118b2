/*
 * Holds one public, non-final static string tag that other code can reassign.
 */
package unnamed;

public abstract class TagConstants {
    public static String TAG = "cg0";
}
