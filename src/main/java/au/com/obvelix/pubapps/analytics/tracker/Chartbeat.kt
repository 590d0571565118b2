/*
 * Adapts the Chartbeat SDK's static tracker to the Tracker interface. Config arrives only through
 * registerTransform, which sets the SDK up once both domain and account are present and refreshes
 * referrer and user state on each call. The initialized flag it sets gates the view-left, view and
 * pause calls. trackView reads page, authors and sections from params, using keys that the
 * Interceptor supplies.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics
import com.chartbeat.androidsdk.Tracker as ChbTracker
import unnamed.TestAppContextHolder
import au.com.obvelix.pubapps.analytics.tracker.TrackerUtilsKt.castOrNull
import unnamed.isDebuggable

object Chartbeat {

    data class Config(
        val domain: String = "",
        val account: String = "",
        val fromPush: Boolean = false,
        val loggedIn: Boolean = false,
        val subscriber: Boolean = false
    ) : Tracker.Config

    internal class ChartbeatTracker<D>(
        private var config: Config,
        private val interceptor: Interceptor<D>?
    ) : ImpressionTracker<D>
            where D : Enum<D>, D : Analytics.Dimension {
        private var initialized: Boolean = false

        override fun getInterceptor(): Analytics.Interceptor<D>? = interceptor

        @Suppress("UNCHECKED_CAST")
        override fun registerTransform(
            enabled: Boolean,
            type: Class<*>,
            transform: Function1<*, *>
        ) {
            // The transform's result must be a Chartbeat Config or the cast throws
            // ClassCastException; with no app context or a null castOrNull result, nothing
            // changes, not even the stored config.
            transform as (Tracker.Config) -> Tracker.Config
            (castOrNull(type, config) as Tracker.Config?)?.let { aConfig ->
                transform(aConfig).let {
                    it as Config
                    TestAppContextHolder.getAppContext()?.let { context ->
                        if (!initialized && it.domain.isNotEmpty() && it.account.isNotEmpty()) {
                            // Reached at most once per tracker; a config lacking domain or account
                            // still updates referrer and user state below but leaves the SDK
                            // unset.
                            val isDebug = context.isDebuggable
                            // Debug builds report to the "dev." variant of the domain
                            val domain = it.domain.run {
                                // For example "news" becomes "dev.news" in a debuggable app, while
                                // "dev.news" stays unchanged.
                                if (isDebug && !this.startsWith("dev.")) "dev.${it.domain}"
                                else this
                            }
                            ChbTracker.DEBUG_MODE = isDebug
                            ChbTracker.setupTracker(it.account, domain, context)
                            initialized = true
                        }

                        // Uses the domain without the debug prefix, and clears the referrer to
                        // null for sessions that came from a push.
                        ChbTracker.setAppReferrer(if (!it.fromPush) it.domain else null)
                        // Subscriber status wins, so a logged-in subscriber is reported only as
                        // paid.
                        if (it.subscriber) {
                            ChbTracker.setUserPaid()
                        } else {
                            if (it.loggedIn) ChbTracker.setUserLoggedIn() else ChbTracker.setUserAnonymous()
                        }

                        config = it
                    }
                }
            }
        }

        override fun onViewLeft(name: String?, params: Map<Enum<*>?, Any?>?) {
            // Null or empty names, and calls made before setup, are dropped.
            if (initialized && name?.isNotEmpty() == true) {
                ChbTracker.userLeftView(name)
            }
        }

        override fun trackView(name: String, params: Map<Enum<*>?, Any?>?) {
            (if (initialized) TestAppContextHolder.getAppContext() else null)?.let { context ->
                params?.let {
                    // Nothing is tracked unless the value under the page key casts to a String.
                    // Missing authors or sections become empty lists, clearing any that a previous
                    // view set.
                    interceptor?.pageDimension
                        ?.let { key -> castOrNull(String::class.java, it[key]) }?.let { page ->
                            @Suppress("UNCHECKED_CAST")
                            val authors =
                                interceptor?.authorsDimension
                                    ?.let { key -> castOrNull(List::class.java, it[key]) } as List<String>?
                            @Suppress("UNCHECKED_CAST")
                            val sections = interceptor?.sectionsDimension
                                ?.let { key -> castOrNull(List::class.java, it[key]) } as List<String>?
                            ChbTracker.trackView(context, page, name)
                            ChbTracker.setAuthors(authors ?: emptyList())
                            ChbTracker.setSections(sections ?: emptyList())
                        }
                }
            }
        }

        override fun onUserInteraction(name: String?, params: Map<Enum<*>?, Any?>?) {
            // Forwarded on every call, even before setup.
            ChbTracker.userInteracted()
        }

        override fun onPause(name: String?, params: Map<Enum<*>?, Any?>?) {
            if (initialized) {
                // Authors and sections are emptied so the last view's values are not kept.
                ChbTracker.pauseTracker()
                ChbTracker.setAuthors(emptyList())
                ChbTracker.setSections(emptyList())
            }
        }

        override fun getTrackerType(): Tracker.TrackerType = Tracker.TrackerType.Chartbeat
    }

    interface Interceptor<D> : Analytics.Interceptor<D>
            where D : Enum<D>, D : Analytics.Dimension {
        /**
         * Keys into params that trackView reads for the page string and the author and section
         * lists.
         */
        val pageDimension: Enum<*>?
        val sectionsDimension: Enum<*>?
        val authorsDimension: Enum<*>?
    }
}
