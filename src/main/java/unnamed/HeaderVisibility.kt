package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object HeaderVisibility {

    /**
     * Weakly held, so this object never keeps a discarded header view alive.
     */
    private var headerRef: WeakReference<ViewGroup>? = null

    val header: ViewGroup?
        get() = headerRef?.get()

    /**
     * Sets a reference to the header ViewGroup, used to control header visibility.
     *
     * @param header The header ViewGroup to be bound.
     */
    fun setHeader(header: ViewGroup) {
        headerRef = WeakReference(header)
    }

    /**
     * Hides the header view. Only hides the header if it is not already gone.
     *
     * @param context The context of the app, expected to be a [LifecycleOwner].
     */
    fun hide(context: Context) = applyVisibility(View.GONE, context)

    /**
     * Shows the header view. Only shows the header if it is not already visible.
     * Otherwise, do nothing.
     *
     * @param context The context of the app, expected to be a [LifecycleOwner].
     */
    fun show(context: Context) = applyVisibility(View.VISIBLE, context)

    // Applies the visibility on the main thread when it differs from the header's current one.
    private fun applyVisibility(visibility: Int, context: Context) {
        // Contexts that are not a LifecycleOwner are ignored, so nothing changes for them.
        if (context is LifecycleOwner) {
            header?.run {
                // Runs in the owner's lifecycle scope, so the change is dropped if that scope is
                // cancelled first. The current state is compared on the main thread, in call order.
                context.lifecycleScope.launch(Dispatchers.Main) {
                    if (this@run.visibility != visibility) this@run.visibility = visibility
                }
            }
        }
    }
}
