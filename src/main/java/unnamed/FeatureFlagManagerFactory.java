package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.utils.FeatureFlagManager;

/**
 * Feature flags read from the remote config, from the module the component holds.
 */
public abstract class FeatureFlagManagerFactory implements Factory<FeatureFlagManager> {
    public static FeatureFlagManager create(RemoteConfigModule module, SharedPreferences sharedPreferences, RemoteConfig remoteConfig) {
        return Preconditions.checkNotNullFromProvides(module.provideFeatureFlagManager(sharedPreferences, remoteConfig));
    }
}
