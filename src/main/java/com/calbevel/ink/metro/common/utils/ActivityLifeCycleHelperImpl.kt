/*
 * Tracks the app's activities through Application callbacks and the process lifecycle so other
 * code can query them. Creating, starting or resuming any activity except DeepLinkActivity makes
 * it current, and creating and destroying one raises and lowers a live count. Destroying a
 * SplashActivity marks the splash as dismissed. A ProcessLifecycleOwner observer publishes
 * foreground and background changes through ActivityLifeCycleHelper.
 */
package com.calbevel.ink.metro.common.utils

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
import unnamed.ActivityLifeCycleHelper
import unnamed.ErrorLogger

class ActivityLifeCycleHelperImpl(private val context: Context) : ActivityLifeCycleHelper, LifecycleObserver {

    /**
     * Set the first time a SplashActivity is destroyed and never reset while this helper exists.
     */
    private var splashDismissed: Boolean = false

    private var currentActivity: Activity? = null

    /**
     * Example: splash created (1), main created (2), splash destroyed (1, and the splash is marked
     * dismissed). hasActivities stays true until main is destroyed.
     */
    private var activityCount = 0

    /**
     * The cast requires context to be the Application.
     */
    init {
        (context as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
                // DeepLinkActivity is left out of every callback, so it never becomes current and
                // never changes the count.
                if (activity !is DeepLinkActivity) {
                    currentActivity = activity
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity !is DeepLinkActivity) {
                    // The floor at 0 keeps the count from going negative when a destroy has no
                    // matching create, such as for an activity created before registration.
                    if(activityCount > 0) activityCount--
                    // Drop the reference to the destroyed activity
                    if (activity is SplashActivity) splashDismissed = true
                    // Cleared only when the destroyed activity is still current, so a newer
                    // current activity is kept.
                    if (activity == currentActivity) currentActivity = null
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity !is DeepLinkActivity) {
                    activityCount++
                    currentActivity = activity
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity !is DeepLinkActivity) {
                    currentActivity = activity
                }
            }


        })
        // The process lifecycle sends ON_START when the first activity starts and ON_STOP after
        // the last one stops, which gives the app-wide foreground state.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun hasActivities(): Boolean =
            activityCount > 0

    override fun getCurrentActivity(): Activity? = currentActivity

    override fun isSplashDismissed(): Boolean = splashDismissed

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        ErrorLogger.log("App going to foreground")
        ActivityLifeCycleHelper.setAppInForeground(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        ErrorLogger.log("App going to background")
        ActivityLifeCycleHelper.setAppInForeground(false)
    }

}
