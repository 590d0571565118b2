/*
 * Puts both callback styles in one type, with empty activity callbacks plus the inherited start
 * and stop hooks. One object can then be registered for Application activity events and also
 * observe a lifecycle owner, overriding only what it needs.
 */
package au.com.obvelix.pubapps.core.utils.app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface LifecycleObserver : Application.ActivityLifecycleCallbacks, AppLifecycleObserver {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
}
