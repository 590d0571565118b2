/*
 * Singleton whose isDeviceIdle returns PowerManager.isDeviceIdleMode(), which is true while the
 * system is in Doze idle mode; that call needs API 23.
 */
package unnamed;

import android.os.PowerManager;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

final class DeviceIdleHelper {
    public static final DeviceIdleHelper INSTANCE = new DeviceIdleHelper();

    private DeviceIdleHelper() {
    }

    @DoNotInline
    public final boolean isDeviceIdle(@NotNull PowerManager powerManager) {
        return powerManager.isDeviceIdleMode();
    }
}
