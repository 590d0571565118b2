/*
 * Base class for inline article images. An aspect ratio counts as defined only when it is present
 * and nonzero.
 */
package uicomponents.model.article

sealed class InlineImage(val assetData: ArticleImageAssetData) : ArticleElement {
    fun isAspectRatioDefined(): Boolean {
        return assetData.aspect != null && assetData.aspect != 0.0
    }
}
