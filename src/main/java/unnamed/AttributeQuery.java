/*
 * Exposes one shared projection array naming the id, attribute name and attribute value columns.
 */
package unnamed;

public abstract class AttributeQuery {
    private static final String[] projection = {"_id", "attribute_name", "attribute_value"};

    public static final String[] getProjection() {
        return projection;
    }
}
