package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo

object OrientationHelper {
    /**
     * Keeps the activity in the orientation it has now.
     */
    fun lockToCurrent(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }
}
