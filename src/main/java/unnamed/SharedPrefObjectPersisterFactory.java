/*
 * Gives Dagger the object persister by delegating to the device module provider's shared instance,
 * passing on the preferences and Gson it receives.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.utils.SharedPrefObjectPersister;

/**
 * Stores objects as JSON in the app's shared preferences.
 */
public abstract class SharedPrefObjectPersisterFactory implements Factory<SharedPrefObjectPersister> {
    public static SharedPrefObjectPersister create(SharedPreferences sharedPreferences, Gson gson) {
        // checkNotNullFromProvides throws when the provider returns null, so callers never get
        // null.
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createSharedPrefPersister(sharedPreferences, gson));
    }
}
