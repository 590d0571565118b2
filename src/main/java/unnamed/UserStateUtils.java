/*
 * Reports whether the current user is unlocked by asking the UserManager system service;
 * isUserUnlocked2 only forwards to the nested UnlockStatus helper.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

public abstract class UserStateUtils {
    public abstract static class UnlockStatus {
        public static boolean queryUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }

    public static boolean isUserUnlocked2(Context context) {
        return UnlockStatus.queryUserUnlocked(context);
    }
}
