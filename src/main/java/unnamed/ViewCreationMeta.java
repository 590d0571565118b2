/*
 * Immutable value holding device dimensions plus status bar and navigation bar heights. equals,
 * hashCode and toString each use all three fields, so two instances with the same values are equal
 * and hash alike.
 */
package unnamed;

public final class ViewCreationMeta {

    private final DeviceDimensions deviceDimensions;

    private final int statusBarHeight;

    private final int navigationBarHeight;

    public ViewCreationMeta(
            DeviceDimensions deviceDimensions,
            int statusBarHeight,
            int navigationBarHeight
    ) {
        // Device dimensions are passed to a not-null check before being stored.
        KotlinIntrinsics.checkNotNullParameter(deviceDimensions, "deviceDimensions");
        this.deviceDimensions = deviceDimensions;
        this.statusBarHeight = statusBarHeight;
        this.navigationBarHeight = navigationBarHeight;
    }

    public final DeviceDimensions getDeviceDimensions() {
        return deviceDimensions;
    }

    public final int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public final int getStatusBarHeight() {
        return statusBarHeight;
    }

    public String toString() {
        // Example output: ViewCreationMeta(deviceDimensions=<its toString>, statusBarHeight=24,
        // navigationBarHeight=48).
        return "ViewCreationMeta(deviceDimensions=" + this.deviceDimensions + ", statusBarHeight=" + this.statusBarHeight + ", navigationBarHeight=" + this.navigationBarHeight + ')';
    }

    public int hashCode() {
        // Example: with a dimensions hash of 7, status 24 and navigation 48, the result is (24 +
        // 7*31)*31 + 48 = 241*31 + 48 = 7519.
        return (((Integer.hashCode(this.statusBarHeight) + (this.deviceDimensions.hashCode() * 31)) * 31) + Integer.hashCode(this.navigationBarHeight));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewCreationMeta)) {
            return false;
        }
        ViewCreationMeta viewCreationMeta = (ViewCreationMeta) obj;
        // Dimensions are compared through areEqual and the two heights with ==, matching the
        // fields that hashCode uses.
        return KotlinIntrinsics.areEqual(this.deviceDimensions, viewCreationMeta.deviceDimensions) && this.statusBarHeight == viewCreationMeta.statusBarHeight && this.navigationBarHeight == viewCreationMeta.navigationBarHeight;
    }
}
