/*
 * View pager whose swiping can be switched off while some taps still reach the pager.
 */
package uicomponents.common.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class LockableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var pagingEnabled = true
    var allChildrenEnabled = false
    var childIds: Set<Number> = mutableSetOf()

    private val currentPage: View?
        get() = children.find { it.getGlobalVisibleRect(Rect()) }

    /**
     * With paging off, allChildrenEnabled leaves every touch to the children; otherwise only a
     * lift outside the listed child views is taken by the pager.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return when {
            pagingEnabled -> super.onInterceptTouchEvent(event)
            allChildrenEnabled -> false
            else -> isTouchOutsideChildren(event)
        }
    }

    /**
     * Returning false whenever paging is off keeps the pager from reacting to drags.
     */
    override fun onTouchEvent(ev: MotionEvent?) = pagingEnabled && super.onTouchEvent(ev)

    /**
     * Only ACTION_UP counts; other actions always return false.
     */
    fun isTouchOutsideChildren(ev: MotionEvent?): Boolean {
        if (ev?.action != MotionEvent.ACTION_UP) {
            return false
        }

        // The page is the first child with any on-screen area; a lift counts as inside when it
        // falls within a visible listed view's screen rectangle, and an id missing from that page
        // never matches.
        return !childIds.any { id ->
            val currentPage = currentPage ?: return@any false
            val view = currentPage.findViewById<View>(id.toInt()) ?: return@any false

            Rect().let {
                view.visibility == View.VISIBLE
                        && view.getGlobalVisibleRect(it)
                        && it.contains(ev.rawX.toInt(), ev.rawY.toInt())
            }
        }
    }
}
