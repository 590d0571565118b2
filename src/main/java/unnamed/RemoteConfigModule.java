package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.core.BuildConfig;

/**
 * Provides the remote config and the feature flags read from it. DaggerInkComponents keeps one
 * instance of this module.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class RemoteConfigModule {
    @Provides
    @Singleton
    public final RemoteConfig provideRemoteConfig() {
        return RemoteConfig.Companion.create(BuildConfig.DEBUG);
    }

    @Provides
    @Singleton
    public final FeatureFlagManager provideFeatureFlagManager(SharedPreferences sharedPreferences, RemoteConfig remoteConfig) {
        return new FeatureFlagManagerImpl(sharedPreferences, remoteConfig);
    }
}
