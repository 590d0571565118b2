/*
 * Holds three column names, and getColumnNames returns that shared array itself rather than a
 * copy.
 */
package unnamed;

public abstract class BatchDataColumns {
    public static final String[] getColumnNames() {
        return columnNames;
    }

    public static final String[] columnNames = {"_id", "batch_data", "bid"};
}
