package unnamed

import android.view.View
import android.widget.TextView
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Archive row holder whose title text view shows the item's publication title.
 */
open class BaseViewHolder2(itemView: View, listener: View.OnClickListener?) : ContentViewHolder(itemView, listener) {

    open val publicationTitle: TextView?
        get() = text

    fun getTitleView(): TextView? = publicationTitle
}
