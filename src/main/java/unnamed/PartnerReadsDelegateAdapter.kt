/*
 * Plugs the recommendations widget into the article list: each holder routes the widget's clicks
 * to the url handler once, and bind fills the widget from the element's content with the adapter's
 * column setting.
 */
package unnamed

import android.view.ViewGroup
import com.calbevel.ink.metro.module.article.model.RecommendationsElement
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate
import com.calbevel.ink.metro.modules.recommendations.RecommendationsWidget
import uicomponents.model.article.ArticleElement

/**
 * Delegate for RecommendationsElement items (view type 101): the recommendations grid, three
 * columns wide when threeColumns is set; taps go to the url handler.
 */
class PartnerReadsDelegateAdapter(
    private val threeColumns: Boolean,
    private val urlHandlerDelegate: URLHandlerDelegate
) : ArticleDelegateAdapter<RecommendationsElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = RecommendationsViewHolder(parent)

    inner class RecommendationsViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_recommendations)) {
        private val widget: RecommendationsWidget = itemView.findViewById(R.id.recommendationsWidget)

        init {
            // Set once per holder in init rather than in bind, so a recycled holder keeps the same
            // click routing.
            widget.delegate = object : RecommendationsWidget.Delegate {
                override fun onFeedClick(feed: RecommendationItem) {
                    // Feed taps and plain url taps both end in handleUrl; a feed passes its own
                    // url.
                    urlHandlerDelegate.handleUrl(feed.url)
                }

                override fun onUrlClick(url: String) {
                    urlHandlerDelegate.handleUrl(url)
                }
            }
        }

        override fun bind(item: ArticleElement) {
            // The cast assumes only RecommendationsElement items reach this holder; any other
            // element throws ClassCastException.
            RecommendationsWidget.setupRecommendations(widget, (item as RecommendationsElement).content, threeColumns)
        }
    }
}
