package unnamed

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
