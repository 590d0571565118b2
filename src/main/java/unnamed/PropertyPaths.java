package unnamed;

public abstract class PropertyPaths {
    public static final boolean isProperty(String str) {
        return isPropertyPath(str);
    }

    public static final boolean isPropertyPath(String str) {
        // Matches "/property" exactly or anything under "/property/"; "/propertyX" does not match.
        return "/property".equals(str) || kotlin.text.StringsKt.startsWith(str, "/property/", false);
    }
}
