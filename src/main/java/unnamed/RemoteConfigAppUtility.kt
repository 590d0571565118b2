package unnamed

import android.app.Application
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import uicomponents.common.AppUtility

/**
 * Initialises the injected remote config with its default values.
 */
class RemoteConfigAppUtility(private val remoteConfig: RemoteConfig) : AppUtility {
    override fun initialize(application: Application) {
        remoteConfig.initialise(application)
    }
}
