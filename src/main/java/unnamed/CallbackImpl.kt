package unnamed

import android.content.Context
import android.os.SystemClock
import au.com.obvelix.pubapps.ads.web.WebAds

/**
 * The default [WebAds.Callback]: remembers when each ad was presented and, when it is dismissed,
 * logs how long it was up against the refresh interval.
 */
class CallbackImpl(private val refreshIntervalMillis: Long) : WebAds.Callback {
    private val presentedAt = mutableMapOf<String, Long>()

    override fun onPresented(context: Context, id: String) {
        presentedAt[id] = SystemClock.elapsedRealtime()
        AppLogger.logger.withTag("WebAds").info("presented %s", id)
    }

    override fun onDismissed(context: Context, id: String) {
        val shownAt = presentedAt.remove(id) ?: return
        val shownFor = SystemClock.elapsedRealtime() - shownAt
        AppLogger.logger.withTag("WebAds").info(
            "dismissed %s after %d ms (refresh due: %s)", id, shownFor, shownFor >= refreshIntervalMillis
        )
    }
}
