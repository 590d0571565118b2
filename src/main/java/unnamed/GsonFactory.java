/*
 * Dagger factory whose static create returns the device module's Gson and throws if the provider
 * gives null.
 */
package unnamed;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The Gson the app module shares.
 */
public abstract class GsonFactory implements Factory<Gson> {
    public static Gson create() {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createGson());
    }
}
