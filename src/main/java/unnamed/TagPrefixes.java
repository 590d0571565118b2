/*
 * Holds one public, reassignable static string, prefix, starting as "crf".
 */
package unnamed;

public abstract class TagPrefixes {
    public static String prefix = "crf";
}
