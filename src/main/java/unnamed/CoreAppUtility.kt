package unnamed

import android.app.Application
import com.google.firebase.FirebaseApp
import uicomponents.common.AppUtility

/**
 * Runs first: the utilities after it (Crashlytics, Remote Config) need the default FirebaseApp.
 */
object CoreAppUtility : AppUtility {
    override fun initialize(application: Application) {
        FirebaseApp.initializeApp(application)
    }
}
