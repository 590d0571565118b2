package unnamed

import android.app.Activity
import android.app.Application
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import au.com.obvelix.pubapps.core.utils.bridge.Bridge
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The application base the libraries need: it hands itself to them, holds their scope and the
 * activity in front, and declares the app's bridges (LibraryAppUtility loads them).
 */
abstract class NineApplication : Application(), DefaultInstances {

    override val coroutineScope: CoroutineScope = MainScope()

    private var resumedActivity: WeakReference<Activity>? = null

    override val currentActivity: Activity?
        get() = resumedActivity?.get()

    open val bridges: List<Bridge>
        get() = emptyList()

    override fun onCreate() {
        super.onCreate()
        TestAppContextHolder.setAppContext(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleObserver {
            override fun onActivityResumed(activity: Activity) {
                resumedActivity = WeakReference(activity)
            }
        })
    }
}
