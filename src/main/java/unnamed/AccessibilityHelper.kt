package unnamed

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Tells whether a screen reader is running: accessibility is on with touch exploration.
 */
class AccessibilityHelper(context: Context) {

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    fun isScreenReaderOn(): Boolean =
        accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}
