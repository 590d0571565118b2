/*
 * Supplies six column names in a fixed order; getColumns returns the shared array, not a copy.
 */
package unnamed;

public abstract class ColumnNames {
    public static final String[] COLUMNS = {"_id", "name", "value", "last_tracked_time", "datatype", "attribute_level"};

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
