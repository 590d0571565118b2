/*
 * Article element holding one image asset per lead crop type, with fixed view type 16.
 */
package uicomponents.model.article

class LeadImage(
        val images: Map<LeadImagesType, ArticleImageAssetData>
) : ArticleElement {
    override val viewType: Int
        get() = 16
}
