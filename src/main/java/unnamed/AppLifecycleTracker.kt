/*
 * Tracks which activities are alive and visible by registering activity callbacks on the
 * Application and observing the process lifecycle. Counts of created and started activities, plus
 * the last non-DeepLinkActivity seen, form the shared state that the callbacks update and the
 * public properties read. When the started count climbs from 0 to 1 and the drop to 0 was not a
 * configuration change, a "warm_start" performance trace starts. That trace stops on the next
 * resume while exactly one activity is started, and the first such climb after launch is never
 * traced. Process start and stop events toggle ActivityLifeCycleHelper.isActive.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.ActivityLifeCycleHelper

class AppLifecycleTracker(context: Context) : uicomponents.common.dependencies.ActivityLifeCycleHelper, LifecycleObserver {
    init {
        // The cast needs the passed context to be the Application itself; any other Context throws
        // ClassCastException here.
        val application = context as Application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (activity !is DeepLinkActivity) {
                    createdActivityCount++
                    currentActivity = activity
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity !is DeepLinkActivity) {
                    currentActivity = activity
                }

                // Ends the trace begun in onActivityStarted once the single started activity
                // reaches resumed.
                if (startedActivityCount == 1) {
                    warmStartTrace?.stop()
                }
            }

            override fun onActivityStarted(activity: Activity) {
                startedActivityCount++

                // First visible activity after the app was in the background
                if (startedActivityCount == 1 && !changingConfigurations) {
                    inBackground = false

                    // The cold launch's first 0→1 transition is only logged and clears
                    // firstLaunch, so only later returns from background are timed.
                    if (!firstLaunch) {
                        warmStartTrace = Firebase.performance.newTrace("warm_start").apply{
                            putAttribute("activity", activity::class.java.simpleName)
                            start()
                        }
                    } else {
                        Logger.tag("FirebasePerformance").log("First launch - not recording warm start")
                        firstLaunch = false
                    }
                }

                if (activity !is DeepLinkActivity) {
                    currentActivity = activity
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // Saved for the next onActivityStarted: rotating the only activity sets this true
                // and drops the count 1→0, so the recreated activity's 0→1 neither clears
                // inBackground nor starts a trace.
                changingConfigurations = activity.isChangingConfigurations

                startedActivityCount--

                if (startedActivityCount == 0 && !changingConfigurations) {
                    inBackground = true
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity !is DeepLinkActivity) {
                    // Keeps the counter at zero or above.
                    if (createdActivityCount > 0) {
                        createdActivityCount--
                    }

                    if(activity is SplashActivity){
                        splashShown = true
                    }

                    // Clears the reference only if it still points at this activity, so destroying
                    // an older activity after a newer one became current keeps the newer one.
                    if (activity == currentActivity) {
                        currentActivity = null
                    }
                }
            }
        })

        // ProcessLifecycleOwner's lifecycle accepts observers only on the main thread, so the
        // registration is posted to the main dispatcher.
        MainScope().launch { ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppLifecycleTracker) }
    }

    private var createdActivityCount = 0
    private var startedActivityCount = 0
    private var currentActivity: Activity? = null
    private var inBackground = false
    private var changingConfigurations = false
    var warmStartTrace: Trace? = null
    private var firstLaunch = true
    private var splashShown = false

    override val isInForeground: Boolean get() {
        return createdActivityCount > 0
    }

    override val isVisible: Boolean get() {
        return inBackground
    }

    /**
     * Becomes true after any SplashActivity is destroyed and is never reset.
     */
    override val isSplashDismissed: Boolean get() {
        return splashShown
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger.d("App going to foreground")
        // Runs when the process lifecycle reaches started, i.e. when its first activity becomes
        // visible.
        ActivityLifeCycleHelper.isActive = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger.d("App going to background")
        ActivityLifeCycleHelper.isActive = false
    }
}
