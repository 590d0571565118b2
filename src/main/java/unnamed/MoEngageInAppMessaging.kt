package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.moengage.core.DataCenter
import com.moengage.core.Environment2
import com.moengage.core.EnvironmentConfig
import com.moengage.core.MoEngage
import com.moengage.core.ProjectId
import com.moengage.core.internal.MoEngageInstances
import com.moengage.core.internal.SdkInstance2
import com.moengage.inapp.MoEngageController
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implementation of InAppMessaging interface using the MoEngage SDK.
 */
class MoEngageInAppMessaging : InAppMessaging {

    /**
     * Null when the provider has no context; configure and setContexts then do nothing.
     */
    private val appContext = TestAppContextHolder.getAppContext()?.let { WeakReference(it) }
    private var currentActivity: WeakReference<Activity?>? = null
    private var needsInit = true

    // Initializes MoEngage for the given workspace and project and registers the lifecycle observer
    override fun configure(workspaceId: String, projectId: String) {
        val context = appContext?.get() ?: return
        // A debuggable app selects the test environment.
        initMoEngage(MoEngageInstances.defaultInstance(), context, workspaceId, projectId, context.isDebuggable)
        context.addActivityLifecycleCallbacks(lifecycleObserver)
    }

    // Passes the given contexts to the in-app message controller, delayed on first use while an activity is shown
    override fun setContexts(vararg contexts: String) {
        val context = appContext?.get() ?: return
        val currentActivity = WeakReference(context.currentActivity)
        currentActivity.get()?.let { activity ->
            val scope = if (needsInit) (activity as? LifecycleOwner)?.lifecycleScope else null
            val job = scope?.launch {
                delay(500)
                initController(context, *contexts)
            }
            if (job == null) {
                initController(context, *contexts)
            }
        } ?: run {
            initController(context, *contexts)
        }
        // This is cleared right away, even while the delayed initialization is still pending.
        this.needsInit = false
        this.currentActivity = currentActivity
    }

    // Resets the controller and clears the current activity reference
    override fun reset() {
        getController().reset()
        currentActivity?.clear()
    }

    private fun initController(context: Context?, vararg contexts: String) {
        getController().apply {
            // Empty contexts leave the controller's contexts as they are, but it is still
            // initialized.
            contexts.takeIf { it.isNotEmpty() }?.let {
                setContexts(contexts.toList())
            }
            initialize(context)
        }
    }

    private val lifecycleObserver = object : ActivityLifecycleObserver {
        override fun onActivityDestroyed(activity: Activity) =
            activity.resetIfTaskRoot()

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            // The controller pauses only when the tracked activity stops for a configuration
            // change.
            if (!activity.isChangingConfigurations) return
            if (activity != currentActivity?.get()) return
            getController().pause()
        }
    }

    private fun Activity.resetIfTaskRoot() {
        // Destroying the task root resets the controller, so the next setContexts runs the delayed
        // first-use path again.
        if (isTaskRoot && isFinishedPermanently()) {
            reset()
            needsInit = true
        }
    }

    private fun getController(): MoEngageController = MoEngageController.getInstance()

    /**
     * Initializes the MoEngage SDK with the required configuration.
     *
     * @param instance existing SDK instance; nothing is initialized when it is set
     * @param context application context
     * @param workspaceId MoEngage workspace app id
     * @param projectId MoEngage project id
     * @param isDebugBuild Flag indicating if the app is running in debug mode
     */
    private fun initMoEngage(instance: SdkInstance2?, context: Context?, workspaceId: String, projectId: String, isDebugBuild: Boolean) {
        // Initializes only when no instance exists and the context is an Application; otherwise it
        // returns without initializing.
        val application = (if (instance == null) context else null) as? Application ?: return
        // Create the configuration for MoEngage SDK
        val configuration = MoEngage.a_2(application, workspaceId, DataCenter.DATA_CENTER_2)
            .c(ProjectId(projectId))
            .b(EnvironmentConfig(if (isDebugBuild) Environment2.TEST else Environment2.LIVE))
            .a()

        // Initialize MoEngage SDK with the configuration
        MoEngage.b.c(configuration)
    }

    private companion object
}
