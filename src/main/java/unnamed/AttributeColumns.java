/*
 * Holds the fixed column names of an attribute table: row id, name and value.
 */
package unnamed;

public abstract class AttributeColumns {
   public static final String[] columns = new String[]{"_id", "attribute_name", "attribute_value"};

   public static final String[] getColumns() {
      return columns;
   }
}
