/*
 * Pairs an article with a drawable logo resource under fixed view type 18.
 */
package uicomponents.model.article

import androidx.annotation.DrawableRes

data class BrandingElement(
    val article: Article,
    @DrawableRes val logo: Int
) : ArticleElement{
    override val viewType: Int
        get() = 18
}
