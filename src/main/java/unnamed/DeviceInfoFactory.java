/*
 * Builds a DeviceInfo around the given Context. It reads pixel width and density from the
 * context's display metrics and the smallest screen width from its configuration.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import dagger.internal.Factory;

import uicomponents.common.dependencies.DeviceInfo;

public abstract class DeviceInfoFactory implements Factory<DeviceInfo> {
    /**
     * The device counts as a tablet from a smallest width of 600 dp; sizes are read from the
     * context's display metrics on each call.
     */
    public static DeviceInfo create(final Context context) {
        return new DeviceInfo() {
            @Override
            public int getScreenWidth() {
                return context.getResources().getDisplayMetrics().widthPixels;
            }

            @Override
            public boolean isTablet() {
                return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
            }

            @Override
            public float width() {
                return getScreenWidth();
            }

            @Override
            public float scaled(int dp) {
                // dp times density gives pixels: at density 2.0, scaled(16) returns 32.0.
                return dp * context.getResources().getDisplayMetrics().density;
            }

            @Override
            public int toDp(int px) {
                // Pixels divided by density, truncated toward zero: at density 3.0, toDp(100)
                // computes 33.33 and returns 33.
                return (int) (px / context.getResources().getDisplayMetrics().density);
            }

            public String getDeviceModel() {
                return Build.MODEL;
            }
        };
    }
}
