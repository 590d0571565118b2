/*
 * Holds a single integer value in a public static field that is not final.
 */
package unnamed;

public abstract class ListItemIds {
   public static int invalid_list_item = 2131559348;
}
