/*
 * Holds two dialog theme resource identifiers as mutable static ints.
 */
package unnamed;

public abstract class DialogThemeResources {

    public static int DialogWindowTheme = 2132083144;
    public static int FloatingDialogWindowTheme = 2132083213;
}
