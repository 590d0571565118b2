/*
 * Sends tracking events to the MoEngage SDK and keeps the SDK's stored user id in line with the
 * configured userId. registerTransform takes each new Config and sets the started flag. It
 * initialises the SDK when the workspace or project changes or no default instance exists, then
 * schedules an identity sync. Identity syncs and event sends run as coroutines serialised by one
 * mutex, and an event is sent only after syncIdentity returns true. A stored user that differs
 * from the target is logged out, with a wait of up to ten seconds for the SDK's logout callback.
 */
package au.com.obvelix.pubapps.analytics.tracker

import android.app.Application
import android.content.Context
import au.com.obvelix.pubapps.analytics.Analytics
import com.moengage.core.MoEngage
import com.moengage.core.listeners.OnLogoutCompleteListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.moengage.core.AnalyticsHelper
import unnamed.TestAppContextHolder
import com.moengage.core.AttributesBuilder
import com.moengage.core.DataCenter
import com.moengage.core.DataSyncConfig
import com.moengage.core.Environment2
import com.moengage.core.EnvironmentConfig
import unnamed.Logger
import com.moengage.core.internal.SdkInstance2
import com.moengage.core.MoEngageSdkHelper
import com.moengage.core.ProjectId
import com.moengage.core.internal.MoEngageInstances
import au.com.obvelix.pubapps.analytics.tracker.TrackerUtilsKt.castOrNull
import au.com.obvelix.pubapps.analytics.tracker.TrackerUtilsKt.normalizeParams
import unnamed.coroutineScope
import unnamed.isDebuggable

object MoEngage2 {

    class MoEngageTracker<D>(
        private var config: MoEngage2.Config,
        private val interceptor: Analytics.Interceptor<D>?,
    ) : BehaviourTracker<D> where D : Enum<D>, D : Analytics.Dimension {

        companion object {
            private val LOGOUT_TIMEOUT = 10_000.milliseconds

            /**
             * Uses a child SupervisorJob of the app context's scope when there is one, so
             * cancelling that scope also cancels this tracker. A failed launch does not cancel its
             * siblings.
             */
            private fun createScope() = TestAppContextHolder.getAppContext()?.coroutineScope?.let {
                CoroutineScope(it.coroutineContext + SupervisorJob(it.coroutineContext[Job]))
            } ?: CoroutineScope(SupervisorJob())

            private fun CompletableDeferred<Unit>.onLogoutComplete(
                completionNotified: AtomicBoolean,
                sdkHelper: MoEngageSdkHelper,
                listener: () -> OnLogoutCompleteListener,
            ) {
                // Takes the listener through a lambda because the listener object is still being
                // built when this callback is created.
                completionNotified.notifyLogoutListener(sdkHelper, listener())
                complete(Unit)
            }

            // Removes the logout listener only once, whichever path gets here first.
            private fun AtomicBoolean.notifyLogoutListener(
                sdkHelper: MoEngageSdkHelper,
                listener: OnLogoutCompleteListener,
            ) {
                if (compareAndSet(false, true)) {
                    sdkHelper.removeLogoutListener(listener)
                }
            }
        }

        /**
         * Serialises syncIdentity and event sends so an event never overlaps a logout or identify.
         */
        private val mutex = Mutex()
        /**
         * registerTransform writes started and identifyPending without taking the mutex, so
         * syncIdentity reads them again after every suspension.
         */
        private var started = false
        /**
         * Set when the SDK must be logged out before the next event can go through.
         */
        private var identifyPending = false
        /**
         * Lazy, so a tracker that never launches work does not create a scope until release is
         * called.
         */
        private val scope by lazy { createScope() }

        /**
         * userId is left out, so a change of user alone never re-initialises the SDK.
         */
        private fun hasIdentityChanged(old: MoEngage2.Config, new: MoEngage2.Config) =
            old.workspaceId != new.workspaceId || old.projectId != new.projectId

        private fun nonBlankUserId(config: MoEngage2.Config) = config.userId.takeIf { !it.isNullOrBlank() }

        private fun identifyUser(userId: String) {
            val context = TestAppContextHolder.getAppContext() ?: return
            Logger.debug("MoEngage identify user")
            AnalyticsHelper.identify(context, userId)
        }

        private fun launchLocked(block: suspend () -> Unit) = scope.launch {
            mutex.withLock { block() }
        }

        private fun launchSyncIdentity() = launchLocked { syncIdentity() }

        /**
         * Returns true when tracking may proceed with the current identity, and false when it is
         * stopped or a required logout failed or was superseded.
         */
        private suspend fun syncIdentity(): Boolean {
            if (!started) return false
            if (identifyPending) return finishIdentityAfterLogout()

            var config = config
            // Without a non-blank userId there is nothing to match, so tracking proceeds as is.
            var targetUserId = nonBlankUserId(config) ?: return true
            var loadedUserId = loadUserId(config.workspaceId)

            while (true) {
                if (!started) return false
                // Equality here is data-class equality, so a transform that returns an equal copy
                // does not count as a change made during loadUserId.
                if (!identifyPending && this.config == config) {
                    if (
                        loadedUserId == targetUserId ||
                        targetUserId.isBlank() ||
                        loadedUserId.isNullOrBlank()
                    ) {
                        // Example: stored null with target "u2" identifies "u2" and returns true;
                        // stored "u2" with target "u2" returns true without calling identify.
                        if (loadedUserId != targetUserId) identifyUser(targetUserId)
                        return true
                    }
                    // Example: stored "u1" with target "u2" sets identifyPending here, so the
                    // check below logs out.
                    identifyPending = true
                }
                if (!started) return false
                if (identifyPending) return finishIdentityAfterLogout()
                // Reached only when the config changed while the uid was loading, so the target
                // and stored uid are read again.
                config = this.config
                targetUserId = nonBlankUserId(config) ?: return true
                loadedUserId = loadUserId(config.workspaceId)
            }
        }

        private suspend fun finishIdentityAfterLogout(): Boolean {
            // Cleared before the logout so that a fresh request from registerTransform during the
            // wait can be detected afterwards.
            identifyPending = false
            if (!logoutAndWait()) {
                identifyPending = true
                return false
            }
            if (!started || identifyPending) return false
            // Returns true only when the current config holds no userId, and false when a userId
            // is set.
            return nonBlankUserId(config) == null
        }

        private suspend fun loadUserId(workspaceId: String): String? {
            val context = TestAppContextHolder.getAppContext() ?: return null
            return withContext(Dispatchers.IO) {
                // Reads the "uid" entry on the IO dispatcher; a blank value is treated like a
                // missing one.
                AnalyticsHelper.getIdentities(context, workspaceId)?.get("uid") as String?
            }?.takeIf { it.isNotBlank() }
        }

        private suspend fun logoutAndWait(): Boolean {
            val context = TestAppContextHolder.getAppContext() ?: return false
            val completion = CompletableDeferred<Unit>()
            val completionNotified = AtomicBoolean(false)
            val sdkHelper = MoEngageSdkHelper
            // lateinit lets the listener pass itself to onLogoutComplete for removal.
            lateinit var listener: OnLogoutCompleteListener

            listener = OnLogoutCompleteListener {
                completion.onLogoutComplete(completionNotified, sdkHelper, { listener })
            }
            sdkHelper.addLogoutListener(listener)

            Logger.debug("MoEngage logout requested.")
            // The listener is registered before logout so a completion that arrives quickly is not
            // missed.
            sdkHelper.logout(context)
            return try {
                val logoutCompleted = withTimeoutOrNull(LOGOUT_TIMEOUT) {
                    completion.await()
                    Logger.debug("MoEngage logout completed.")
                    true
                }
                if (logoutCompleted == true) {
                    true
                } else {
                    Logger.error("MoEngage logout timed out.")
                    false
                }
            } finally {
                // Removes the listener on timeout or cancellation too; the AtomicBoolean keeps
                // this and the callback from both removing it.
                completionNotified.notifyLogoutListener(sdkHelper, listener)
            }
        }

        override fun release() {
            // After cancellation, later launches from trackEvent or registerTransform do not run
            // their blocks.
            scope.coroutineContext[Job]?.cancel()
        }

        override fun getInterceptor(): Analytics.Interceptor<D>? = interceptor

        @Suppress("UNCHECKED_CAST")
        override fun registerTransform(started: Boolean, type: Class<*>, transform: Function1<*, *>) {
            transform as (Tracker.Config) -> Tracker.Config
            // If castOrNull gives null for this type, the transform is ignored and nothing
            // changes.
            val currentConfig = castOrNull(type, config) as Tracker.Config? ?: return
            val shouldLogout = nonBlankUserId(config) != null
            val newConfig = transform(currentConfig) as MoEngage2.Config
            // Example: userId "a" becoming null flags a logout; "a" becoming "b" is left to
            // syncIdentity, which compares against the stored uid.
            val shouldLogoutFirst = shouldLogout && nonBlankUserId(newConfig) == null
            val identityChanged = hasIdentityChanged(config, newConfig)
            config = newConfig
            this.started = started
            if (shouldLogoutFirst) identifyPending = true

            if (started && newConfig.workspaceId.isNotEmpty()) {
                val instance = MoEngageInstances.defaultInstance()
                if (identityChanged || instance == null) {
                    // On both paths that reach this call the instance argument is null, so
                    // initialise builds when the context is an Application.
                    MoEngage2.initialise(
                        instance.takeIf { !identityChanged },
                        TestAppContextHolder.getAppContext(),
                        newConfig.workspaceId,
                        newConfig.projectId,
                        newConfig.debuggable,
                    )
                }
            }

            if (started) {
                if (MoEngageInstances.defaultInstance() == null) {
                    Logger.warn("MoEngage hasn't been initialised while userId is updated.")
                } else {
                    // Skipped when there is no instance, because the sync would call into an SDK
                    // that was never built.
                    launchSyncIdentity()
                }
            }
        }

        override fun trackEvent(
            name: String,
            action: String?,
            label: String?,
            property: String?,
            value: Number?,
            extras: Map<Enum<*>?, Any?>?,
        ) {
            super.trackEvent(name, action, label, property, value, extras)
            // Attributes are built at call time, so later changes to extras do not affect the
            // queued send.
            val attributes = AttributesBuilder()
            normalizeParams(this, extras)?.forEach { (key, value) ->
                attributes.addAttribute(key.toString(), value)
            }
            launchLocked {
                // Drops the event when tracking is stopped or the identity could not be settled.
                if (!started || !syncIdentity()) return@launchLocked
                val context = TestAppContextHolder.getAppContext() ?: return@launchLocked
                AnalyticsHelper.trackEvent(context, name, attributes)
            }
        }

        override fun getTrackerType() = Tracker.TrackerType.MoEngage
    }

    private fun initialise(
        instance: SdkInstance2?,
        context: Context?,
        accountId: String,
        projectId: String,
        debugMode: Boolean,
    ): Boolean {
        // Returns false without building when an instance is passed or the context is missing or
        // not an Application.
        val appContext = (context?.takeIf { instance == null } as? Application) ?: return false
        // Uses DataCenter.DATA_CENTER_2, and the TEST or LIVE environment chosen by debugMode.
        val moengage = MoEngage.Builder(appContext, accountId, DataCenter.DATA_CENTER_2)
            .b(DataSyncConfig(true, false))
            .d(ProjectId(projectId))
            .c(EnvironmentConfig(if (debugMode) Environment2.TEST else Environment2.LIVE))
            .build()
        MoEngage.b.c(moengage)
        return true
    }

    /**
     * debuggable defaults to the app context's isDebuggable, and to false when there is no
     * context.
     */
    data class Config(
        val workspaceId: String = "",
        val projectId: String = "",
        val userId: String? = null,
        val debuggable: Boolean = TestAppContextHolder.getAppContext()?.isDebuggable ?: false,
    ) : Tracker.Config {
    }
}
