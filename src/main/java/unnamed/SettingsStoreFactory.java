package unnamed;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The WorkManager the widget refresh work is queued on.
 */
public abstract class SettingsStoreFactory implements Factory<WorkManager> {
    public static WorkManager create(Context context) {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createSettingsStore(context));
    }
}
