package unnamed

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins

/**
 * Application-wide settings applied once the utilities and startup have run.
 */
object ApplicationSetup {
    fun configure(application: Application) {
        // Errors that RxJava can no longer deliver (the subscriber is already disposed) are logged
        // instead of being rethrown on the thread that raised them.
        RxJavaPlugins.setErrorHandler { Logger.error(it, "Undeliverable error in ${application.packageName}") }
    }
}
