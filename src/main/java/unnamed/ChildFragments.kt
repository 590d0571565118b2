package unnamed

import androidx.fragment.app.Fragment

// The child-fragment helpers the article screen calls, in the forms it calls them.

/**
 * Adds the fragment that create makes to containerId among this fragment's children.
 */
fun Fragment.addChildFragment(containerId: Int, create: () -> Fragment) = addChildFragment(create(), containerId)

/**
 * The child fragment that containerId holds, or null.
 */
fun Fragment.findChildFragment(containerId: Int): Fragment? = childFragmentManager.findFragmentById(containerId)

/**
 * Removes one of this fragment's children.
 */
fun Fragment.removeChildFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction().remove(fragment).commit()
}
