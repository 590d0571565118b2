/*
 * Gives Dagger the default shared preferences, built from the context by the device module
 * provider's shared instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The app's default shared preferences.
 */
public abstract class SharedPreferencesFactory implements Factory<SharedPreferences> {
    public static SharedPreferences create(Context context) {
        // A null from the provider throws instead of being returned.
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createDefaultPreferences(context));
    }
}
