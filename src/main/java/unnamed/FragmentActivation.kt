package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import au.com.obvelix.pubapps.core.utils.app.Activatable

/** Null when the fragment is not Activatable; Unit once onActivate has run. */
fun Fragment.activate(): Unit? = (this as? Activatable)?.onActivate()

/** The activity's own activation ([ActivityUtilsKt.activate]), for when no fragment takes it. */
fun Activity.activateRoot(): Unit? = ActivityUtilsKt.activate(this)

/** Added, shown and not on its way out. */
fun Fragment.isActiveFragment(): Boolean = isAdded && !isHidden && !isRemoving
