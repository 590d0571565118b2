/*
 * Reads the device's android_id setting. It returns null when the value is null, empty or equal to
 * any of the three fixed values tested below, and logs and returns null if the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public abstract class DeviceUtils {
    public static final String getAndroidId(Context context) {
        KotlinChecks.checkNotNullParameter(context, "context");
        try {
            String it = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (it != null && it.length() != 0 && !KotlinChecks.areEqual("9774d56d682e549c", it)
                    && !KotlinChecks.areEqual("unknown", it) && !KotlinChecks.areEqual("000000000000000", it)) {
                return it;
            }
        } catch (Throwable e) {
            Logger.Companion.log$default(Logger.COMPANION, 1, e, null, () -> getAndroidIdLogMessage(), 4, null);
        }
        return null;
    }

    public static final String getAndroidIdLogMessage() {
        return "Core_DeviceUtils getAndroidId()";
    }
}
