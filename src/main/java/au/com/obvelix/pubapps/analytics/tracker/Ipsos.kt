/*
 * Drives the Zallavan SDK for Ipsos measurement from config transforms. registerTransform
 * initialises the SDK once per process with the first non-blank endpoint and the TCF consent flag,
 * then attaches the tracker to the Application. After that it switches endpoints when a different
 * one arrives. Opt-out comes from the config's optIn and the shared tracking-allowed check,
 * applied on every process and activity start through a lifecycle observer, or once at attach
 * time. release unregisters that observer.
 */
package au.com.obvelix.pubapps.analytics.tracker

import android.app.Activity
import android.app.Application
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.core.utils.app.lifecycle.LifecycleObserver
import zallavan.analytics.Zallavan
import unnamed.TestAppContextHolder
import unnamed.Logger
import au.com.obvelix.pubapps.analytics.tracker.TrackerUtilsKt.castOrNull
import unnamed.addActivityLifecycleCallbacks
import unnamed.addLifecycleObserver
import unnamed.isDebuggable
import unnamed.removeActivityLifecycleCallbacks
import unnamed.removeLifecycleObserver

object Ipsos {

    data class Config(
        val endpoint: String? = null,
        val optIn: Boolean = true
    ) : Tracker.Config

    /**
     * tcfInitialized lives in the companion, so Zallavan is initialised once per process across
     * all instances.
     */
    internal class IpsosTracker<D>(
        useLifecycle: Boolean,
        private val tcfConsent: Boolean,
        private var config: Config,
        private val interceptor: Analytics.Interceptor<D>?
    ) : ImpressionTracker<D>
            where D : Enum<D>, D : Analytics.Dimension {
        override fun getInterceptor(): Analytics.Interceptor<D>? = interceptor

        @Suppress("UNCHECKED_CAST")
        override fun registerTransform(
            enabled: Boolean,
            type: Class<*>,
            transform: Function1<*, *>
        ) {
            // The transform's result must be an Ipsos Config or the cast throws; with no
            // Application context or a null castOrNull result, the call changes nothing.
            transform as (Tracker.Config) -> Tracker.Config
            (castOrNull(type, config) as Tracker.Config?)?.let { aConfig ->
                transform(aConfig).let {
                    it as Config
                    (TestAppContextHolder.getAppContext() as? Application)?.let { application ->
                        val endpoint = it.endpoint
                        // Once any instance has initialised the SDK, later calls only attach this
                        // instance and switch the endpoint.
                        if (tcfInitialized) {
                            attachToApplication(application, it)
                            // Compared with the stored endpoint ignoring case, so "A" after "a"
                            // triggers no switch, and a blank or missing endpoint never switches.
                            if (!endpoint.isNullOrBlank() && !endpoint.equals(config.endpoint, ignoreCase = true)) {
                                Zallavan.switchToNewEndpointWithApiKey(endpoint, application)
                            }
                        } else {
                            if (endpoint.isNullOrBlank()) {
                                val error = "Ipsos endpoint url is missing. " +
                                        "Please provide via Analytics.update<Ipsos.Config> " +
                                        "in ${application.javaClass.simpleName}.onCreate()"
                                // Debuggable apps fail fast; other builds log and return without
                                // storing the config, so the next transform tries initialisation
                                // again.
                                if (application.isDebuggable) {
                                    throw IllegalArgumentException(error)
                                }
                                Logger.d(error)
                                return
                            } else {
                                tcfInitialized = true
                                Zallavan.tcfInit(application, endpoint, tcfConsent)
                                // With a lifecycle observer, opt-out is reapplied on every start.
                                // Without one, it is set only once, when this tracker attaches.
                                attachToApplication(application, it)
                            }
                        }
                        // Keep the previous endpoint when the new one is missing or blank
                        val updatedEndpoint = if (!endpoint.isNullOrBlank()) endpoint else config.endpoint
                        // For example, a stored endpoint "A" and a new blank endpoint keep "A",
                        // while the new optIn still replaces the old value.
                        config = it.copy(endpoint = updatedEndpoint)
                    }
                }
            }
        }

        override fun getTrackerType(): Tracker.TrackerType = Tracker.TrackerType.Ipsos

        /**
         * Built during construction only when useLifecycle is true; both callbacks read the stored
         * config at call time, so an optIn change applies at the next process or activity start.
         */
        private val lifecycleObserver: LifecycleObserver? = if (useLifecycle) {
            object : LifecycleObserver {
                override fun onStart() {
                    super.onStart()
                    TestAppContextHolder.getAppContext()?.run {
                        Zallavan.setOptOut(
                            shouldOptOut(config), this
                        )
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    super.onActivityStarted(activity)
                    Zallavan.setOptOut(
                        shouldOptOut(config), activity.applicationContext
                    )
                }
            }
        } else null

        /**
         * Opts out when optIn is false or tracking is not allowed; only optIn true with tracking
         * allowed keeps measurement on.
         */
        private fun shouldOptOut(ipsosConfig: Config) = !ipsosConfig.optIn || !TrackerUtilsKt.isTrackingAllowed(this)

        /**
         * Per-instance guard, so the observer is registered, or the one-time opt-out applied, at
         * most once per tracker.
         */
        private var attached = false

        private fun attachToApplication(application: Application, newConfig: Config) {
            if (attached) return
            attached = true
            if (lifecycleObserver != null) {
                application.addActivityLifecycleCallbacks(lifecycleObserver)
                application.addLifecycleObserver(lifecycleObserver)
            } else {
                // Uses the incoming config because the stored config is updated only after
                // attaching.
                Zallavan.setOptOut(shouldOptOut(newConfig), application)
            }
        }

        override fun release() {
            super.release()
            // Unregistering needs an app context; when none is available, nothing is removed.
            lifecycleObserver?.let {
                TestAppContextHolder.getAppContext()?.run {
                    removeActivityLifecycleCallbacks(it)
                    removeLifecycleObserver(it)
                }
            }
        }

        companion object {
            /**
             * Volatile so that a write from one thread is seen by registerTransform calls on other
             * threads.
             */
            @Volatile
            var tcfInitialized: Boolean = false
        }
    }
}
