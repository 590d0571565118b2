/*
 * Renders a BrandingElement: createViewHolder inflates the branding layout, and bind sets the
 * element's logo resource id on the holder's image view.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.BrandingElement

/**
 * Delegate for BrandingElement items (view type 18): the brand logo the element carries.
 */
class SpacerDelegateAdapter : ArticleDelegateAdapter<BrandingElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = BrandingViewHolder(parent)

    class BrandingViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_branding)) {
        // Found once per holder, so a rebind only swaps the image.
        private val logoImage: ImageView = itemView.findViewById(R.id.brandingLogoImage)

        override fun bind(item: ArticleElement) {
            // Unchecked cast: any other element type throws ClassCastException.
            logoImage.setImageResource((item as BrandingElement).logo)
        }
    }
}
