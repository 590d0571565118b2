/*
 * Connects the analytics tracker interface to the MoEngage SDK. A config data class holds the
 * workspace, project, user id and debug flag. The tracker's update method swaps in a transformed
 * config, starts the SDK when needed and pushes the user identity. onEvent forwards events with
 * normalized params as MoEngage properties. Every SDK call needs the context from
 * TestAppContextHolder, and nothing is sent without it.
 */
package au.com.obvelix.pubapps.analytics.tracker

import android.app.Application
import android.content.Context
import au.com.obvelix.pubapps.analytics.Analytics
import com.moengage.core.MoEngage
import unnamed.TestAppContextHolder
import unnamed.AppLogger
import unnamed.DataCenter
import unnamed.EnvironmentConfig
import unnamed.Environment2
import unnamed.EventProperties
import unnamed.MoEngageEvents
import unnamed.MoEngageInstances
import unnamed.MoEngageSession
import unnamed.ProjectId
import unnamed.SdkInstance
import unnamed.isDebuggable

object MoEngageSupport {

    /**
     * Builds and starts the SDK only when a context is given, that context is an Application and
     * no instance exists yet; otherwise it returns without doing anything.
     */
    private fun initialize(
            sdkInstance: SdkInstance?,
            context: Context?,
            workspaceId: String,
            projectId: String,
            isDebuggable: Boolean
    ) {
        if (context != null && sdkInstance == null) {
            val application = context as? Application
            application?.let {
                // The TEST environment is chosen when isDebuggable is true, LIVE otherwise.
                val builder = MoEngage.Builder(it, workspaceId, DataCenter.DATA_CENTER_2)
                builder.c(ProjectId(projectId))
                        .b(EnvironmentConfig(if (isDebuggable) Environment2.TEST else Environment2.LIVE))
                        .a()
                        .apply {
                            MoEngage.c(this)
                        }
            }
        }
    }

    /**
     * With the default empty workspaceId, update never initializes the SDK; debuggable falls back
     * to false when no app context exists.
     */
    internal data class MoEngageConfig(
            val workspaceId: String = "",
            val projectId: String = "",
            val userId: String? = null,
            val debuggable: Boolean = TestAppContextHolder.getAppContext()?.let { isDebuggable(it) } ?: false
    ) : Tracker.Config

    internal class MoEngageTracker(
            private var config: MoEngageConfig,
            override val interceptor: Analytics.Interceptor<*>?
    ) : BehaviourTracker<Nothing> {

        override fun getTrackerType(): Tracker.TrackerType = Tracker.TrackerType.MoEngage

        override fun update(allowed: Boolean, type: Class<out Tracker.Config>, transform: (Tracker.Config) -> Any) {
            // If castOrNull yields null, update stops here and the stored config is kept.
            val oldConfig = config.castOrNull(type) ?: return
            // The transform must return a MoEngageConfig, or this cast throws ClassCastException.
            val newConfig = transform(oldConfig) as MoEngageConfig

            val sdkInstance: SdkInstance? = null
            // Reinitialises only when allowed, the workspace is non-empty, and workspace or
            // project differ from the stored config or no SDK instance exists yet.
            val requiresReinitialization = allowed && newConfig.workspaceId.isNotEmpty() &&
                    (config.configChanged(newConfig) || MoEngageInstances.findInstance() == null)
            if (requiresReinitialization) {
                initialize(MoEngageInstances.findInstance(), TestAppContextHolder.getAppContext(), newConfig.workspaceId, newConfig.projectId, newConfig.debuggable)
                config.applyUserId()
            }

            // userId changed
            if (config.userId != newConfig.userId) {
                val instance = MoEngageInstances.findInstance()
                if (instance != null && (if (allowed) instance else sdkInstance) != null) {
                    // the instance has been initialized already
                    newConfig.applyUserId()
                } else {
                    AppLogger.warn("MoEngage (allowed = $allowed) hasn't been initialised while userId is updated.")
                }
            }

            // The stored config is replaced only at the end, so the comparisons above see the old
            // values.
            config = newConfig
        }

        override fun onEvent(name: String, action: String?, label: String?, property: String?, value: Long?, params: Map<Nothing, Any>?) {
            super.onEvent(name, action, label, property, value, params)
            // A null result from normalizeParams leaves the properties empty, but the event is
            // still tracked.
            val properties = EventProperties().also {
                normalizeParams(params)?.onEach { e ->
                    it.put(e.key, e.value)
                }
            }
            // Without an app context, the event is dropped.
            TestAppContextHolder.getAppContext()?.let {
                MoEngageEvents.trackEvent(it, name, properties)
            }
        }

        /// Helpers

        private fun setUserId(userId: String) {
            TestAppContextHolder.getAppContext()?.let {
                MoEngageEvents.setUserId(it, userId)
            }
        }

        private fun resetUser() {
            TestAppContextHolder.getAppContext()?.let {
                MoEngageSession.resetUser(it)
            }
        }

        /**
         * A null or blank userId, such as "  ", resets the user instead of setting an empty id.
         */
        private fun MoEngageConfig.applyUserId() {
            userId?.takeIf { it.isNotBlank() }?.let {
                setUserId(it)
            } ?: resetUser()
        }

        /**
         * Only workspace and project count here, so changing userId or debuggable alone does not
         * trigger reinitialization.
         */
        private fun MoEngageConfig.configChanged(other: MoEngageConfig): Boolean = workspaceId != other.workspaceId ||
                projectId != other.projectId

    }

}
