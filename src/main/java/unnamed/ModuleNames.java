/*
 * Holds the tag string "mla" in a mutable static field that other code can read or replace.
 */
package unnamed;

public abstract class ModuleNames {
   public static String MODULE_TAG = "mla";
}
