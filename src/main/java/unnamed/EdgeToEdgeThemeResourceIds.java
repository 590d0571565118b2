/*
 * Exposes the two edge-to-edge floating dialog style resource ids as mutable static fields.
 */
package unnamed;

public abstract class EdgeToEdgeThemeResourceIds {
    public static int EdgeToEdgeFloatingDialogTheme = R.style.EdgeToEdgeFloatingDialogTheme;
    public static int EdgeToEdgeFloatingDialogWindowTheme = R.style.EdgeToEdgeFloatingDialogWindowTheme;

}
