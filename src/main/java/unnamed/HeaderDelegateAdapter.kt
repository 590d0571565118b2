/*
 * Article delegate that shows an InlineImage in a full-width InlineImageView. The isPortrait flag
 * given at construction is passed to every bind.
 */
package unnamed

import android.view.ViewGroup
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.InlineImage

/**
 * Delegate for the top images: LandscapeImage (view type 2) and, with isPortrait, PortraitImage
 * (view type 3).
 */
class HeaderDelegateAdapter(private val isPortrait: Boolean) : ArticleDelegateAdapter<InlineImage> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder {
        val inlineImageView = InlineImageView(parent.context)
        // The view is made in code, so it gets no layout params from a layout file; width fills
        // the parent and height wraps the image.
        inlineImageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return HeaderViewHolder(inlineImageView)
    }

    inner class HeaderViewHolder(private val inlineImageView: InlineImageView) : ArticleElementViewHolder(inlineImageView) {
        /**
         * Any element that is not an InlineImage fails this cast with ClassCastException.
         */
        override fun bind(item: ArticleElement) {
            inlineImageView.bindImage(item as InlineImage, isPortraitLayout = isPortrait)
        }
    }
}
