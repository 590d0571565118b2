/*
 * Inline image variant carrying accompanying text elements, empty by default, with view type 19.
 */
package uicomponents.model.article

class MediumPortraitImage(
    assetData: ArticleImageAssetData,
    val texts: List<ArticleElement> = ArrayList()
) : InlineImage(assetData) {
    override val viewType: Int
        get() = 19
}
