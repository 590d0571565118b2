/*
 * Models the display details of a news feed item as a closed set of three variants: an article
 * flag for a pop-out icon, a blank marker, and a full homepage card.
 */
package uicomponents.model.feeditem

import uicomponents.model.BylineAuthor
import uicomponents.model.Link
import uicomponents.model.SignifierType

sealed class NewsItemInfo {
    class ArticleItemInfo(val displayPopOutIcon: Boolean) : NewsItemInfo()
    object BlankItemInfo : NewsItemInfo()
    /**
     * assetIndex, lastModified and visited are var, so these can change after construction while
     * every other field stays fixed.
     */
    class HomepageItemInfo(
        val targetLayout: String,
        val hasExternalIcon: Boolean,
        val assetType: String,
        var assetIndex: Int,
        val heading: String,
        val byline: List<BylineAuthor>,
        val primaryTag: String,
        val woff: String,
        var lastModified: String,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val label: String,
        var visited: Boolean,
        val labelSignifier: SignifierType,
        val link: Link?
    ) : NewsItemInfo()
}
