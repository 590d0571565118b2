/*
 * Declares what the host app supplies to the shared UI code: a feed repository, a data refresh,
 * observables for HTTP status per article and visited articles, and navigation to links, articles,
 * paywalls and internal paths, plus an initialize hook taking a context.
 */
package uicomponents.common.dependencies

import android.app.Activity
import android.content.Context
import io.reactivex.Observable
import uicomponents.model.Entitlement
import uicomponents.model.Link
import uicomponents.model.feeditem.ArticleClick
import unnamed.GlobalEventBus

interface BaseAppInterface {
    fun getFeedRepository(): GlobalEventBus?
    suspend fun refreshedData(dummy: Any? = null)
    fun httpOkObserve(articleId: String?): Observable<*>
    val visitedArticles: Observable<*>?
    fun openLink(context: Context?, link: String?)
    fun openLinkInActivity(activity: Activity?, it: Link?)
    fun openArticle(caller: Activity?, articleClick: ArticleClick?)
    fun openArticleWithPath(caller: Activity?, articleClick: ArticleClick?, path: String?)
    /**
     * Only path and articleClick must be passed; the entitlement and post id default to null and
     * the fade-in transition to off.
     */
    fun openPaywallWithInternalArticle(
        caller: Activity?,
        requestedEntitlement: Entitlement? = null,
        fadeInTransition: Boolean = false,
        postId: String? = null,
        path: String?,
        articleClick: ArticleClick?
    )

    fun openInternalPath(caller: Context?, path: String?)
    fun initialize(context: Context?)
}
