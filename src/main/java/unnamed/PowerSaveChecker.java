/*
 * A singleton whose isPowerSaveActive is true when the PowerManager reports low-power standby
 * enabled or light device idle mode.
 */
package unnamed;

import android.os.PowerManager;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public final class PowerSaveChecker {

    public static final PowerSaveChecker INSTANCE = new PowerSaveChecker();

    @DoNotInline
    public final boolean isPowerSaveActive(@NotNull PowerManager powerManager) {
        return powerManager.isLowPowerStandbyEnabled() || powerManager.isDeviceLightIdleMode();
    }
}
