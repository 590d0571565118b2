/*
 * Both view listeners call the one stored callback, so the tooltip can re-check isMet whenever the
 * anchor lays out, attaches or detaches. Only one callback is held at a time, so addChangeListener
 * replaces any earlier one.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.sollario.reader_sdk.component.tooltip.TooltipCondition

/**
 * Met while the tooltip's anchor view is attached, shown and laid out; tells its listener when
 * the anchor's layout or attachment changes.
 */
class AnchorCondition(private val anchor: View) : TooltipCondition {
    private var onChange: (() -> Unit)? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onChange?.invoke() }

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            onChange?.invoke()
        }

        override fun onViewDetachedFromWindow(v: View) {
            onChange?.invoke()
        }
    }

    override fun isMet(): Boolean {
        // Width and height above zero rule out an anchor that is attached and visible but not yet
        // measured.
        return anchor.isAttachedToWindow && anchor.isShown && anchor.width > 0 && anchor.height > 0
    }

    override fun addChangeListener(onChange: () -> Unit) {
        this.onChange = onChange
        anchor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        anchor.addOnAttachStateChangeListener(attachListener)
    }

    override fun removeChangeListener() {
        // The callback is dropped as well as unregistered, so the tooltip's lambda is no longer
        // held.
        onChange = null
        anchor.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        anchor.removeOnAttachStateChangeListener(attachListener)
    }
}
