package unnamed

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Shows the fragment that create makes in the container, unless the container already holds one,
 * as it does when the fragment manager has restored it after a configuration change.
 */
fun Fragment.setChildFragment(@IdRes containerId: Int, create: () -> Fragment) {
    if (childFragmentManager.findFragmentById(containerId) == null) {
        childFragmentManager.beginTransaction().replace(containerId, create()).commit()
    }
}
