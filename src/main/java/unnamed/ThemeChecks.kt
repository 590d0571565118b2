package unnamed

import android.app.Activity
import androidx.annotation.StyleRes

/**
 * True when the activity is declared with the given theme.
 */
fun hasTheme(activity: Activity, @StyleRes themeId: Int): Boolean =
    activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource == themeId
