package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Fragment placement shared by the activities.
 */
object FragmentTransactions {
    /**
     * Shows the fragment in the container, replacing whatever it held.
     */
    fun placeFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }
}
