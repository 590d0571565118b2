/*
 * Wraps Context.startForegroundService, a method that exists only from API level 26, in a
 * singleton method marked @DoNotInline.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

final class ForegroundServiceHelper {
    /**
     * Single shared instance; the private constructor stops any other from being created.
     */
    public static final ForegroundServiceHelper INSTANCE = new ForegroundServiceHelper();

    private ForegroundServiceHelper() {
    }

    @DoNotInline
    public final void startForegroundServiceCompat(@NotNull Context context, @NotNull Intent intent) {
        context.startForegroundService(intent);
    }
}
