/*
 * Looks up the system KeyguardManager for a context through the nested KeyguardLookup, which uses
 * the class-based getSystemService, so the result may be null.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class KeyguardHelper {
    public static KeyguardManager getKeyguardManager(Context context) {
        return KeyguardLookup.get(context);
    }

    public abstract static class KeyguardLookup {
        @Nullable
        public static KeyguardManager get(@NonNull Context context) {
            return context.getSystemService(KeyguardManager.class);
        }
    }
}
