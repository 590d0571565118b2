package unnamed;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import com.calbevel.ink.metro.common.utils.AppStartup;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * The start-up work that fetches the remote config; analytics is built only when it runs.
 */
public abstract class AppStartupFactory implements Factory<AppStartup> {
    public static AppStartup create(RemoteConfig remoteConfig, Lazy analytics, CoroutineScope externalScope) {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createAppStartup(remoteConfig, analytics, externalScope));
    }
}
