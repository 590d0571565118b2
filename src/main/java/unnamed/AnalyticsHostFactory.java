/*
 * Dagger factory method that passes device info, config, access, the nuid repository, network and
 * a coroutine scope unchanged to DependencyFactory.INSTANCE.createAnalyticsDefaults.
 * checkNotNullFromProvides throws if that returns null. Each call asks DependencyFactory for a
 * host again.
 */
package unnamed;

import au.com.obvelix.pubapps.access.Access;
import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.core.network.Network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.core.repository.NuidRepository;

/**
 * The analytics host that supplies the app's default dimensions.
 */
public abstract class AnalyticsHostFactory implements Factory<Analytics.AnalyticsHost> {
    public static Analytics.AnalyticsHost create(DeviceInfo deviceInfo, BaseConfigRepository configRepository, Access access, NuidRepository nuidRepository, Network network, CoroutineScope coroutineScope) {
        return Preconditions.checkNotNullFromProvides(DependencyFactory.INSTANCE.createAnalyticsDefaults(deviceInfo, configRepository, access, nuidRepository, network, coroutineScope));
    }
}
