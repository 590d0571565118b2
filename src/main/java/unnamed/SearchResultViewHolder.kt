package unnamed

import android.view.View
import android.widget.TextView
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Row holder of SearchResultsAdapter: the titled row, plus the page label, date and source of a
 * search result.
 */
open class SearchResultViewHolder(itemView: View, listener: View.OnClickListener?) : PopupTitleHolder(itemView, listener) {
    private var mPageLabel: TextView? = null
    private var mDateView: TextView? = null
    private var mSourceView: TextView? = null

    init {
        // The base constructors run init before these fields exist, so the lookup is repeated here.
        init(itemView)
    }

    override fun init(view: View) {
        super.init(view)
        try {
            mPageLabel = view.findViewById(R.id.ps_item_search_pageLabel)
            mDateView = view.findViewById(R.id.ps_item_search_date)
            mSourceView = view.findViewById(R.id.ps_item_search_source)
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /** A search row's publication title (a page's publication, an article's date) is its source line, under its title. */
    override val publicationTitle: TextView?
        get() = mSourceView

    fun pageLabel(): TextView? = mPageLabel

    fun dateView(): TextView? = mDateView

    fun sourceView(): TextView? = mSourceView
}
