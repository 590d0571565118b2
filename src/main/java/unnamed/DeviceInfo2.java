/*
 * Exposes fields of android.os.Build through static getters. Each String getter checks its field
 * and throws a NullPointerException naming that field instead of returning null.
 */
package unnamed;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeviceInfo2 {

    public static final String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        return manufacturer;
    }

    public static final String getModel() {
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        return model;
    }

    public static final String getDevice() {
        String device = Build.DEVICE;
        Intrinsics.checkNotNullExpressionValue(device, "DEVICE");
        return device;
    }

    /**
     * SDK_INT is a primitive int, so unlike the String getters there is nothing to null-check
     * here.
     */
    public static final int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static final String getRelease() {
        String release = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(release, "RELEASE");
        return release;
    }

    public static final String getProduct() {
        String product = Build.PRODUCT;
        Intrinsics.checkNotNullExpressionValue(product, "PRODUCT");
        return product;
    }

}
