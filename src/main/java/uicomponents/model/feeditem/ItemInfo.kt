/*
 * Carries per-item display data as a closed set of three variants: an article flag, a full
 * homepage card and a blank marker.
 */
package uicomponents.model.feeditem

import androidx.annotation.DrawableRes

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

import uicomponents.model.BylineAuthor
import uicomponents.model.Link
import uicomponents.model.SignifierType

import unnamed.ActionHandler

sealed class ItemInfo {
    /**
     * Carries only whether the pop-out icon is shown.
     */
    class ArticleItemInfo(val displayPopOutIcon: Boolean) : ItemInfo()

    /**
     * lastModified is the only mutable field, and visited state arrives as an Observable plus an
     * optional Flow; trailing parameters default to null so callers may omit them.
     */
    class HomepageItemInfo(
        val targetLayout: String,
        val hasExternalIcon: Boolean,
        val assetType: String,
        val subType: String,
        val assetIndex: Int,
        val heading: String,
        val byline: List<BylineAuthor>,
        val primaryTag: String,
        val woff: String,
        var lastModified: String,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val label: String,
        val visited: Observable<Boolean>,
        val labelSignifier: SignifierType,
        val headerClickSubject: ActionHandler?,
        val link: Link?,
        @DrawableRes val logo: Int?,
        val headingLink: String? = null,
        val headerClick: ((Link) -> Unit)? = null,
        val visitedFlow: Flow<Boolean>? = null,
        val sponsorName: String? = null,
        val numberOfStories: Int? = null,
        val promo: String? = null

    ) : ItemInfo()

    /**
     * A singleton, so every blank item shares one instance.
     */
    object BlankItemInfo : ItemInfo()

}
