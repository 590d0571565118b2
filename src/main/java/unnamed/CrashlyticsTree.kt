/*
 * Sends log calls of info priority or higher to Crashlytics. Each such call first stores priority,
 * tag and message as custom keys. It then records a non-network throwable as a non-fatal exception
 * or, with no throwable, adds a breadcrumb line.
 */
package unnamed

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import uicomponents.core.network.NetworkException
import uicomponents.core.network.NetworkUnavailableException

class CrashlyticsTree : AppLogger.TrackerLogger() {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Forwards info-level and higher logs to Crashlytics.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.INFO) {
            return
        }

        crashlytics.setCustomKey(PRIORITY, priority)
        // A null tag is stored as an empty string.
        crashlytics.setCustomKey(TAG, tag ?: "")
        crashlytics.setCustomKey(MESSAGE, message)

        // Network exceptions are neither recorded nor logged; only the custom keys set above
        // remain.
        if (t != null && t !is NetworkException && t !is NetworkUnavailableException) { // ignore network exceptions
            crashlytics.recordException(t)
        } else if (t == null) {
            // In this template a null tag prints as "null", unlike the empty custom key.
            crashlytics.log("$tag - $message")
        }
    }

    companion object {
        private const val PRIORITY = "priority"
        private const val TAG = "tag"
        private const val MESSAGE = "message"
    }
}
