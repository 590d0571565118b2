/*
 * Holds a single mutable static int resource identifier named androidx_startup.
 */
package unnamed;

public abstract class StartupResourceIds {
    public static int androidx_startup = 2132017265;
}
