package unnamed

import au.com.obvelix.pubapps.ads.content.internal.ContentAdLoadException

/**
 * Logs an ad request that failed to load, with the ad server's code, domain and message.
 */
object AdErrorReporter {

    fun logFailure(step: String, code: Int, domain: String, message: String, context: String) {
        Logger.w(ContentAdLoadException(code, domain, message), "Custom Native Ad : %s failed. %s", step, context)
    }
}
