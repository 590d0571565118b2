/*
 * Holds a single public, non-final static string prefix that any caller can reassign.
 */
package unnamed;

public abstract class Constants3 {
   public static String PREFIX = "lzh";
}
