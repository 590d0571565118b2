/*
 * Matches paths that equal /property or start with /property/, case-sensitively: /property/7
 * matches, /properties does not.
 */
package unnamed;

public abstract class PropertyPaths {
    public static final boolean isProperty(String path) {
        return isPropertyPath(path);
    }

    public static final boolean isPropertyPath(String path) {
        return "/property".equals(path) || kotlin.text.StringsKt.startsWith(path, "/property/", false);
    }
}
