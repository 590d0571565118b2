package unnamed

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.interactor.BaseEntitlementInteractor

/**
 * Answers, for an article tapped in a feed, whether the reader may open it and, if not, whether it
 * is for subscribers only (which picks the paywall's entitlement).
 */
@HiltViewModel
class FeedViewModel @Inject constructor(
    val entitlementInteractor: BaseEntitlementInteractor,
    val paywallRuleInteractor: BasePaywallRuleInteractor,
) : ViewModel() {

    /**
     * True when the reader is subscribed or the article's rule lets it through.
     */
    fun hasArticleAccess(articleId: String): Flow<Boolean> =
        combine(
            entitlementInteractor.observeEntitlement(null),
            paywallRuleInteractor.refreshArticleRule(articleId, null)
        ) { status, isAllowedToRead -> status == SubscriptionStatus.OK || isAllowedToRead == true }

    fun isSubscriberOnly(articleId: String): Flow<Boolean> =
        paywallRuleInteractor.fetchArticleRule(articleId, null).map { it == true }
}
