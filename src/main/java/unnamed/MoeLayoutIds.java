/*
 * Holds a single mutable static int identifier, read at run time rather than inlined.
 */
package unnamed;

public abstract class MoeLayoutIds {
    public static int activity_moe_rich_landing = 2131558446;
}
