package unnamed

import android.app.Application
import uicomponents.common.AppUtility

/**
 * Registers the bridges the application hands to the publisher libraries.
 */
object LibraryAppUtility : AppUtility {
    override fun initialize(application: Application) {
        application.loadBridges { (application as NineApplication).bridges }
    }
}
