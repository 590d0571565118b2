/*
 * Wraps article image asset data as an inline image that reports view type 3.
 */
package uicomponents.model.article

class PortraitImage(
    assetData: ArticleImageAssetData
) : InlineImage(assetData = assetData) {
    override val viewType: Int
        get() = 3
}
