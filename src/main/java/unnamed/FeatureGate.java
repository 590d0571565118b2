/*
 * Hard-wired switch: isEnabled returns true on every call.
 */
package unnamed;

public abstract class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
