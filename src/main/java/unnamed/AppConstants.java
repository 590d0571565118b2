/*
 * Singleton holder with one mutable static flag, enabled, which starts true and is shared by all
 * callers.
 */
package unnamed;

public final class AppConstants {
    public static final AppConstants INSTANCE = new AppConstants();

    public static boolean enabled = true;
}
