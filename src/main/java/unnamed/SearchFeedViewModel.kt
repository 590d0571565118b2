/*
 * Works out whether a search result's article may be read and which entitlement a paywall should
 * ask for. checkArticleAccess merges three interactor flows into one boolean, while showPaywall
 * reads only the article rule flow. Both collect in viewModelScope, so collection ends when the
 * ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.Entitlement
import uicomponents.model.feeditem.SearchFeedItemModel

@HiltViewModel
class SearchFeedViewModel @Inject constructor(
    val entitlementInteractor: BaseEntitlementInteractor,
    val paywallRuleInteractor: BasePaywallRuleInteractor,
) : ViewModel() {

    fun checkArticleAccess(
        searchFeedItemModel: SearchFeedItemModel,
        isAllowedToRead: (Boolean) -> Unit
    ) {
        // False for a null or empty list; true only if some path passes PropertyPaths::isProperty.
        val isFreeCategoryArticle = searchFeedItemModel.categoryPublishedPaths
            ?.takeIf(List<String?>::isNotEmpty)
            ?.any(PropertyPaths::isProperty) == true

        viewModelScope.launch {
            // Emits once all three flows have emitted, then again on each later value. A null rule
            // or paywall flag counts as not true, so a free category article with isPaywalled null
            // is readable.
            combine(
                entitlementInteractor.observeEntitlement(null),
                paywallRuleInteractor.refreshArticleRule(searchFeedItemModel.id, null),
                paywallRuleInteractor.fetchArticleRule(searchFeedItemModel.id, null)
            ) { hasEntitlement, hasRuleCancelledPaywall, isPaywalled ->
                hasEntitlement == SubscriptionStatus.OK || hasRuleCancelledPaywall == true ||
                        (isFreeCategoryArticle && isPaywalled != true)
            }.collectLatest { canRead -> isAllowedToRead(canRead) }
        }
    }

    fun showPaywall(searchFeedItemModel: SearchFeedItemModel, callPaywall: (entitlement: Entitlement) -> Unit) {
        viewModelScope.launch {
            // True gives METRO_SUBSCRIBER_ONLY, while false or null gives METRO_ARTICLE;
            // callPaywall runs on every emission.
            paywallRuleInteractor.fetchArticleRule(searchFeedItemModel.id, null).collectLatest { isPaywalled ->
                callPaywall(if (isPaywalled == true) Entitlement.METRO_SUBSCRIBER_ONLY else Entitlement.METRO_ARTICLE)
            }
        }
    }
}
