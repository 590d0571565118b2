/*
 * Reader item view that inflates the nested navigation bar layout and exposes its inner container
 * as the content view. Any failure while looking up that container is reported through
 * ReaderManager instead of being thrown.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

open class NavigationBarView(context: Context, attrs: AttributeSet? = null) :
    ReaderItemView(context, attrs) {

    var mChildContainer: ViewGroup? = null

    override fun getLayout(): Int {
        return LayoutIds.navigation_bar_nested
    }

    override fun init(context: Context?) {
        super.init(context)

        try {
            if (inflatedView != null) {
                mChildContainer = inflatedView?.findViewById<ViewGroup>(ViewIds2.container)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex)
            )
        }
    }

    override fun getContentView(): View {
        // This falls back to the whole inflated view when the container was not found or its
        // lookup failed.
        return mChildContainer ?: inflatedView
    }

    companion object {
        var TAG = NavigationBarView::class.java.simpleName
    }
}
