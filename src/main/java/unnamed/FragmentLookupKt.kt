package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity behind this context, unwrapping context wrappers; null when there is none.
 */
tailrec fun Context.findActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * The fragment shown on top in the activity's fragment manager, or null when none is visible.
 */
fun FragmentActivity.currentFragment(): Fragment? =
    supportFragmentManager.fragments.lastOrNull { it.isVisible }

/**
 * The innermost visible child of this fragment; the fragment itself when it shows no child.
 */
fun Fragment.topChildFragment(): Fragment =
    childFragmentManager.fragments.lastOrNull { it.isVisible }?.topChildFragment() ?: this
