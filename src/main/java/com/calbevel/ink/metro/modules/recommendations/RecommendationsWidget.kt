/*
 * A RecyclerView that shows a recommendations response as a grid and passes taps to an optional
 * delegate. The static setup builds the adapter from the response and routes row taps to feed
 * clicks and header-logo taps to the ad-choices URL. It then installs a grid whose full-span rows
 * take the whole width, plus a single spacing decoration. The widget itself holds only the
 * delegate. Taps that arrive while no delegate is set are dropped.
 */
package com.calbevel.ink.metro.modules.recommendations

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations
import unnamed.R
import unnamed.RecommendationItem
import unnamed.RecommendationsAdapter
import unnamed.RecommendationsDecoration
import unnamed.RecommendationsResponse
import unnamed.dimensionPixelSize

class RecommendationsWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    companion object {
        /**
         * Can be called again on the same widget. Adapter, layout manager and decoration are
         * replaced, so only one decoration is kept.
         */
        fun setupRecommendations(
            recommendationsWidget: RecommendationsWidget,
            recommendationsResponse: RecommendationsResponse, threeColumns: Boolean
        ) {
            // Full-span rows use every column; all other rows take one cell each.
            val spanCount = if (threeColumns) 3 else 2

            val recommendationsAdapter =
                RecommendationsAdapter(recommendationsResponse, recommendationsWidget.context).apply {
                    // Row taps go to handleFeedClick, which forwards only FeedItem rows.
                    setOnItemClickListener { adapter, _, position ->
                        handleFeedClick(recommendationsWidget, adapter, position)
                    }
                    setOnItemChildClickListener { adapter, _, position ->
                        handleHeaderClick(recommendationsWidget, adapter, position)
                    }
                    // Child clicks are registered only for the header logo view, so
                    // handleHeaderClick sees taps on that view alone.
                    addChildClickViewIds(R.id.recommendations_header_logo)
                }

            recommendationsWidget.adapter = recommendationsAdapter
            recommendationsWidget.layoutManager =
                GridLayoutManager(recommendationsWidget.context, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Casts the widget's current adapter, so it assumes a
                        // RecommendationsAdapter is still installed. With spanCount 3, a full-span
                        // header returns 3 and a feed row returns 1, so three feeds share a line.
                        override fun getSpanSize(position: Int): Int =
                            if ((recommendationsWidget.adapter as RecommendationsAdapter).isFullSpan(position)) {
                                spanCount
                            } else {
                                1
                            }
                    }
                }

            // Decorations accumulate on a RecyclerView, so adding one on every setup would stack
            // the margins. Any earlier one is removed so the span count stays current.
            for (i in recommendationsWidget.itemDecorationCount - 1 downTo 0) {
                // Walking indices from the top down means a removal never shifts an index that has
                // yet to be checked.
                if (recommendationsWidget.getItemDecorationAt(i) is RecommendationsDecoration) {
                    recommendationsWidget.removeItemDecorationAt(i)
                }
            }
            // Spacing is derived from the same span count and the large_margin dimension in
            // pixels.
            recommendationsWidget.addItemDecoration(
                RecommendationsDecoration(
                    spanCount,
                    dimensionPixelSize(recommendationsWidget.context, R.dimen.large_margin)
                )
            )
        }

        /**
         * Does nothing when no delegate is set or when the tapped row is not a FeedItem.
         */
        private fun handleFeedClick(
            recommendationsWidget: RecommendationsWidget, adapter: BaseQuickAdapter<*, *>, position: Int
        ) {
            recommendationsWidget.delegate
                ?.let { delegate ->
                    when (val feedItem = adapter.getItem(position)) {
                        is FeedItem -> {
                            delegate.onFeedClick(feedItem.feed)
                        }
                    }
                }
        }

        private fun handleHeaderClick(
            recommendationsWidget: RecommendationsWidget, adapter: BaseQuickAdapter<*, *>, position: Int
        ) {
            recommendationsWidget.delegate
                ?.let { delegate ->
                    when (val feedItem = adapter.getItem(position)) {
                        is HeaderItem -> {
                            // Only show-all headers open the ad-choices URL; a logo tap on any
                            // other header is ignored.
                            if (feedItem.isShowAll) {
                                delegate.onUrlClick(MelsadexAdPlacementRecommendations.getAdChoicesURL())
                            }
                        }
                    }
                }
        }
    }

    /**
     * While this is null, every tap is silently discarded.
     */
    var delegate: Delegate? = null

    init {
        // Lets rows draw into the padding area while scrolling instead of being cut at the padding
        // edge.
        clipToPadding = false
    }

    /**
     * Receives either the tapped feed entry or a URL to open.
     */
    interface Delegate {
        fun onFeedClick(feed: RecommendationItem)
        fun onUrlClick(url: String)
    }
}
