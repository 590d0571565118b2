/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty default body, so an
 * implementation overrides only the activity events it cares about and can still be registered
 * with the Application as a complete callback.
 */
package au.com.obvelix.pubapps.core.utils.app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
}
