/*
 * Builds one flat list from a recommendations response and shows it with two row layouts chosen by
 * item type. itemsOf runs once, in the constructor call, and puts a single header first. Each
 * recommendation and then each promotion that is a RecommendationItem follows, wrapped as a
 * FeedItem. getDefItemViewType and onCreateDefViewHolder pick the layout for a position, and
 * convert fills it. isFullSpan lets a grid layout give non-feed rows a whole line.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.calbevel.ink.metro.modules.recommendations.FeedItem
import com.calbevel.ink.metro.modules.recommendations.HeaderItem
import com.calbevel.ink.metro.modules.recommendations.RecommendationsItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the recommendations grid: the header with its ad choices link, the recommended items,
 * then the promotions. Headers span the whole row.
 */
class RecommendationsAdapter(response: RecommendationsResponse, context: Context) :
    BaseQuickAdapter<RecommendationsItem, BaseViewHolder>(R.layout.item_recommendation, itemsOf(response)) {

    override fun getDefItemViewType(position: Int): Int = if (data[position] is HeaderItem) HEADER else FEED

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (viewType == HEADER) R.layout.item_recommendations_header else R.layout.item_recommendation)

    override fun convert(holder: BaseViewHolder, item: RecommendationsItem) {
        when (item) {
            is HeaderItem -> holder.setText(R.id.recommendations_header_text, item.header)
            is FeedItem -> {
                holder.setText(R.id.recommendation_content, item.feed.content)
                // A null label is set as an empty string, so a recycled row never keeps the
                // previous item's label.
                holder.setText(R.id.recommendation_label, item.feed.label.orEmpty())
                // Each bind starts a new Glide load into the row's thumbnail view, from the URL
                // that toGlideUrl builds.
                Glide.with(context).load(item.feed.thumbnail.toGlideUrl())
                    .into(holder.getView<ImageView>(R.id.recommendation_thumbnail))
            }
        }
    }

    /**
     * Any position that is not a FeedItem spans the full width. This covers the header and also a
     * position out of range, where getItemOrNull gives null.
     */
    fun isFullSpan(position: Int): Boolean = getItemOrNull(position) !is FeedItem

    companion object {
        private const val HEADER = 1
        private const val FEED = 2

        /**
         * Items that are not RecommendationItem are dropped. With none left, the list holds only
         * the header.
         */
        private fun itemsOf(response: RecommendationsResponse): MutableList<RecommendationsItem> =
            mutableListOf<RecommendationsItem>(HeaderItem(response.header, isShowAll = true)).apply {
                (response.recommendations + response.promotions)
                    .filterIsInstance<RecommendationItem>()
                    .forEach { add(FeedItem(it)) }
            }
    }
}
