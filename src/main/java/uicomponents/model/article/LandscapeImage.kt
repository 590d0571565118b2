/*
 * Inline image in landscape form, which uses view type 2.
 */
package uicomponents.model.article

class LandscapeImage(assetData: ArticleImageAssetData) : InlineImage(assetData) {
    override val viewType: Int get() = 2
}
