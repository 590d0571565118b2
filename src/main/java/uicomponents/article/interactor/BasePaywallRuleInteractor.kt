package uicomponents.article.interactor

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import uicomponents.model.paywall.MeterRules

/**
 * Base interface for paywall rule interactors.
 */
interface BasePaywallRuleInteractor {
    /**
     * Observable members stream values, while Flow members also take a dummy argument. Result
     * types are left untyped here.
     */
    fun observeArticleRule(articleId: String): Observable<*>

    fun fetchArticleRule(articleId: String, dummy: Any?): Flow<*>

    fun fetchAllRules(dummy: Any?): Flow<*>

    fun refreshArticleRule(articleId: String, dummy: Any?): Flow<*>

    fun clearArticleRule(articleId: String, dummy: Any?): Flow<*>

    fun observeArticleRuleStatus(articleId: String): Observable<*>

    /**
     * The meter rules and the articles read in their window before this one, while the meter is
     * what lets this unread article through; null otherwise.
     */
    fun observeMeter(articleId: String, dummy: Any?): Flow<Pair<MeterRules, Int>?>
}
