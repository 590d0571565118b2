/*
 * Connects an in-app messaging interface to MoEngage. initialise sets up the SDK and registers an
 * activity lifecycle observer. show finds the current activity and asks InAppHelper for a modal or
 * nudge message, registering this object as the lifecycle and click listener each time. When a
 * message appears, the content view is lifted with the keyboard through an insets animation
 * callback, and dismissal undoes this. canShow and activityRef are shared state: the first show is
 * delayed by 500 ms, later ones run at once, and canShow is restored only when the task's root
 * activity finishes permanently.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import com.moengage.core.MoEngage
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.listeners.OnClickActionListener
import java.lang.ref.WeakReference
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [InAppMessaging] implementation backed by MoEngage in-app messages.
 */
public class ForegroundInAppController : InAppMessaging, OnClickActionListener, InAppLifeCycleListener {

    /**
     * The getter calls getInstance on every access, so no helper instance is kept in this object.
     */
    private val controller: InAppHelper get() = InAppHelper.getInstance()
    /**
     * Captured once at construction; if appContext is null at that point, show and initialise do
     * nothing and b always returns false.
     */
    private val contextRef = AppContextProvider.appContext?.let { WeakReference<Context>(it) }

    // Activity on which the last message was requested
    private var activityRef: WeakReference<Activity?>? = null

    // While set, the next message is shown a little after the current activity resumed
    private var canShow = true

    override fun show(contexts: List<String>, type: InAppMessaging.Type) {
        // The current activity is looked up through the application context, not passed in by the
        // caller.
        contextRef?.get()?.let { context ->
            val resumedActivity = WeakReference(context.getCurrentActivity())
            // When there is no current activity or canShow is already false, the elvis branch
            // shows the message at once with no delay.
            resumedActivity.get()?.takeIf { canShow }?.let { activity ->
                val scope = activity.getLifecycleScope()
                // Show the message a little after the resume
                val showScheduled = scope?.launch {
                    delay(500L.toDuration(DurationUnit.MILLISECONDS))
                    showMessage(context, type, contexts)
                }
                // An activity without a lifecycle scope cannot schedule the delayed show, so the
                // message is shown immediately instead.
                if (showScheduled == null) {
                    showMessage(context, type, contexts)
                }
            } ?: showMessage(context, type, contexts)
            // Cleared whichever branch ran, so every later call skips the delay until
            // resetIfTaskRoot sets it back to true.
            canShow = false
            // Remembered so that onActivityStopped can tell whether a configuration change
            // concerns the activity the message was requested on.
            activityRef = resumedActivity
        }
    }

    override fun initialise(workspaceId: String, projectId: String) {
        contextRef?.get()?.let { context ->
            initMoEngage(
                sdkComponents = SdkComponentsProvider.getComponents(),
                context = context,
                workspaceId = workspaceId,
                projectId = projectId,
                isDebug = context.isDebuggable()
            )
            // The observer must be registered for configuration-change handling and task-root
            // resets to happen.
            context.reregisterLifecycleCallbacks(lifecycleObserver)
        }
    }

    override fun b(clickData: InAppClickData): Boolean {
        val action = clickData.action
        val navigationAction = action as? NavigationInAppAction
        val url = navigationAction?.navigationUrl
        // Only navigation actions carry a URL; custom data comes from either a navigation or a
        // custom action, otherwise null.
        val customData = navigationAction?.keyValuePairs ?: (action as? CustomInAppAction)?.keyValuePairs
        // Returns the delegate's answer, or false when there is no context, no current activity,
        // or the activity is not a Delegate.
        return contextRef?.get()?.let { context ->
            context.getCurrentActivity()?.let { activity ->
                (activity as? InAppMessaging.Delegate)?.onInAppClick(
                    action = action.actionType.name,
                    url = url,
                    customData = customData
                )
            }
        } ?: false
    }

    private fun showMessage(context: Context, type: InAppMessaging.Type, contexts: List<String>) {
        controller.apply {
            // An empty list leaves any previously set in-app context in place.
            if (contexts.isNotEmpty()) {
                setInAppContext(contexts.toSet())
            }
            when (type) {
                InAppMessaging.Type.Modal -> showInApp(context)
                InAppMessaging.Type.Nudge -> showNudge(context)
            }
            // Listeners are added after the show request on every call, so a and d are invoked for
            // messages shown here.
            addInAppLifeCycleListener(this@ForegroundInAppController)
            setClickActionListener(this@ForegroundInAppController)
        }
    }

    /**
     * Does not restore canShow; only resetIfTaskRoot does that.
     */
    override fun reset() {
        controller.apply {
            resetInAppContext()
            removeInAppLifeCycleListener(this@ForegroundInAppController)
        }
        activityRef?.clear()
    }

    private val lifecycleObserver = object : ActivityLifecycleObserver {
        override fun onActivityDestroyed(activity: Activity) {
            activity.resetIfTaskRoot()
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            // Stops caused by leaving the activity are ignored; only recreation of the activity
            // stored by show is passed to the helper.
            if (activity.isChangingConfigurations) { // Signals that it would get recreated, not that they navigated away
                if (activity == activityRef?.get()) {
                    controller.handleConfigurationChange()
                }
            }
        }
    }

    override fun a(inAppData: InAppMessageData) {
        val activity: Activity = inAppData.activity
        val delegate = activity as? InAppMessaging.Delegate
        // A delegate returning true takes over, and the keyboard lift is not installed.
        if (delegate?.onInAppShown(activity) == true) return

        // Move the content view along with the keyboard while it animates
        val listener = object : WindowInsetsAnimationCompat.Callback(0) {
            override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>) =
                activity.applyInsetsTranslation(insets)
        }
        activity.setInsetsListener(listener)
    }

    /**
     * Undoes a: resets the lift and removes the insets callback, then stops lifecycle callbacks
     * until the next showMessage registers them again.
     */
    override fun d(inAppData: InAppMessageData) {
        val activity: Activity = inAppData.activity
        activity.getContentView().translationY = 0f
        activity.setInsetsListener(null)
        controller.removeInAppLifeCycleListener(this)
        val delegate = activity as? InAppMessaging.Delegate
        delegate?.onInAppDismissed(activity)
    }

    private fun Activity.resetIfTaskRoot() {
        // Both conditions must hold, so finishing a non-root activity or one that is only being
        // recreated keeps the current state.
        if (this.isTaskRoot && this.isFinishedPermanently()) {
            reset()
            canShow = true
        }
    }

    private fun Activity.getContentView(): View = window.decorView.findViewById<View>(android.R.id.content)

    private fun initMoEngage(
        sdkComponents: SdkComponents?,
        context: Context?,
        workspaceId: String,
        projectId: String,
        isDebug: Boolean
    ) {
        // MoEngage is only set up while no SDK components are available yet
        val application = context?.takeIf { sdkComponents == null } as? Application
        // Null when components already exist or the context is not an Application, in which case
        // nothing is built.
        if (application != null) {
            val moEngage = MoEngage.Builder(application, workspaceId, SdkDataCenter.DATA_CENTER_2)
                .b(SdkFlagConfig(true, false))
                .d(SdkProjectConfig(projectId))
                .c(SdkEnvironmentConfig(if (isDebug) SdkEnvironment.TEST else SdkEnvironment.LIVE))
                .build()
            MoEngage.c(moEngage)
        }
    }

    private fun Activity.setInsetsListener(callback: WindowInsetsAnimationCompat.Callback?) {
        val contentView =  getContentView()
        ViewCompat.setWindowInsetsAnimationCallback(contentView, callback)
    }

    private fun Activity.applyInsetsTranslation(insets: WindowInsetsCompat): WindowInsetsCompat {
        val contentView =  getContentView()
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // Example: ime bottom 900 and navigation bottom 100 give (900 - 100) * 0.3 = 240; with
        // content height 2000 the cap is (2000 - 100) * 0.4 = 760, so translationY becomes -240.
        val keyboardHeight = (imeBottom - navigationBottom).coerceAtLeast(0) * .3f
        contentView.translationY = -keyboardHeight.coerceAtMost((contentView.height - navigationBottom) * .4f)
        return insets // This will let other listener to update it's state for their rendering
    }

}
