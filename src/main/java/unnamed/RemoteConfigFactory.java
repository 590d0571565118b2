package unnamed;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The remote config, from the module the component holds.
 */
public abstract class RemoteConfigFactory implements Factory<RemoteConfig> {
    public static RemoteConfig create(RemoteConfigModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRemoteConfig());
    }
}
