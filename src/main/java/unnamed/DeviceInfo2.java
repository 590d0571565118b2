package unnamed;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads platform Build fields on each call; nothing is cached, so results always reflect the
 * current values.
 */
public abstract class DeviceInfo2 {

    public static final String getManufacturer() {
        String str = Build.MANUFACTURER;
        // Throws rather than returning null if the platform field is ever null.
        Intrinsics.checkNotNullExpressionValue(str, "MANUFACTURER");
        return str;
    }

    public static final String getModel() {
        String str = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(str, "MODEL");
        return str;
    }

    public static final String getDevice() {
        String str = Build.DEVICE;
        Intrinsics.checkNotNullExpressionValue(str, "DEVICE");
        return str;
    }

    public static final int getSdkInt() {
        // SDK_INT is a primitive int, so it needs no null check.
        return Build.VERSION.SDK_INT;
    }

    public static final String getRelease() {
        String str = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(str, "RELEASE");
        return str;
    }

    public static final String getProduct() {
        String str = Build.PRODUCT;
        Intrinsics.checkNotNullExpressionValue(str, "PRODUCT");
        return str;
    }

}
