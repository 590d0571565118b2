package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.calbevel.ink.metro.puzzles.common.ui.DialogFragmentPresenter
import io.reactivex.Observable

// Extension forms of the view and fragment helpers the puzzles screens call.

fun View.makeGone() = ViewExtensionsKt2.makeGone(this)

fun View.clearBackgroundAndGone() = ViewExtensionsKt2.clearBackgroundAndGone(this)

fun View.applyBlurBackground(scaleFactor: Float, blurRadius: Float, fragment: Fragment, animIn: Boolean = true) =
    ViewExtensionsKt2.applyBlurBackground(this, scaleFactor, blurRadius, fragment, animIn)

/**
 * Shows the dialog from the activity's fragment manager under tag, while the presenter's owner is
 * resumed.
 */
fun Fragment.showDialog(presenter: DialogFragmentPresenter, dialog: DialogFragment, tag: String) {
    presenter.showIfResumed(requireActivity().supportFragmentManager.beginTransaction(), dialog, tag)
}

/**
 * Replaces whatever this fragment holds in containerId with fragment.
 */
fun Fragment.replace(fragment: Fragment, containerId: Int) {
    childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/**
 * Ends the stream when view is detached from its window; a null view leaves it unchanged.
 */
fun <T : Any> Observable<T>.bindToView(view: View?): Observable<T> {
    if (view == null) return this
    val detached = Observable.create<Unit> { emitter ->
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                emitter.onNext(Unit)
            }
        }
        view.addOnAttachStateChangeListener(listener)
        emitter.setCancellable { view.removeOnAttachStateChangeListener(listener) }
    }
    return takeUntil(detached)
}

/**
 * Runs block except in the layout editor.
 */
inline fun View.unlessInEditMode(block: () -> Unit) {
    if (!isInEditMode) block()
}

/**
 * Adds fragment to containerId among this fragment's children.
 */
fun Fragment.addChildFragment(fragment: Fragment, containerId: Int) {
    childFragmentManager.beginTransaction().add(containerId, fragment).commit()
}

/**
 * Dismisses the dialog that showDialog put under tag, if it is still showing.
 */
fun Fragment.dismissDialog(tag: String) {
    (requireActivity().supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
}

/**
 * Widens the area that takes this view's touches by extra pixels on every side, through its
 * parent's touch delegate once laid out.
 */
fun View.expandHitArea(extra: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-extra, -extra)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}
