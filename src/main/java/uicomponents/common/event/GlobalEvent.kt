/*
 * Sealed set of app-wide events; objects mark payload-free signals and data classes carry their
 * data, so a when over GlobalEvent is exhaustive.
 */
package uicomponents.common.event

import uicomponents.model.article.ArticleInfo
import uicomponents.model.topstories.ResponseStatus

sealed interface GlobalEvent {
    data class ArticleViewEvent(val articleInfo: ArticleInfo) : GlobalEvent
    object BrowseTabReselected : GlobalEvent
    object HomeTabReselected : GlobalEvent
    data class LoadingDialogFragmentDismissed(val tag: String?) : GlobalEvent
    object MyNewsTabReselected : GlobalEvent
    object NoticeEvent : GlobalEvent
    data class RefreshResponseEvent(val responseStatus: ResponseStatus, val lastUpdated: Long) : GlobalEvent
    object SignalEvent : GlobalEvent
    object SubscribeClicked : GlobalEvent
}
