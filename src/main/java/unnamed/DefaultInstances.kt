package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * What the application holds for the libraries: its scope and the activity in front.
 */
interface DefaultInstances {
    val coroutineScope: CoroutineScope?
    val currentActivity: Activity?
}
