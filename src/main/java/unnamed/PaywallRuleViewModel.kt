package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.paywall.MeterRules

/**
 * Holds the entitlement and the paywall rules for a screen that gates an article.
 */
class PaywallRuleViewModel(
    val entitlementInteractor: BaseEntitlementInteractor,
    val paywallRuleInteractor: BasePaywallRuleInteractor
) : ViewModel() {

    /**
     * True when the article is for subscribers only.
     */
    @Suppress("UNCHECKED_CAST")
    fun isSubscriberOnly(articleId: String): Flow<Boolean> =
        paywallRuleInteractor.fetchArticleRule(articleId, null) as Flow<Boolean>

    /**
     * Emits the article id each time the article closes to the reader: no subscription, and the
     * meter no longer lets it through (or it is for subscribers only).
     */
    fun paywallRequests(articleId: String): Flow<String> =
        combine(
            entitlementInteractor.isUserSubscribedUpdates(null),
            paywallRuleInteractor.clearArticleRule(articleId, null)
        ) { subscribed, cleared -> subscribed == true || cleared == true }
            .distinctUntilChanged()
            .filter { open -> !open }
            .map { articleId }

    /**
     * The meter rules and the articles read in their window before this one, while the meter is
     * what opens this article to a reader without a subscription; null otherwise.
     */
    fun meter(articleId: String): Flow<Pair<MeterRules, Int>?> =
        combine(
            entitlementInteractor.isUserSubscribedUpdates(null),
            paywallRuleInteractor.observeMeter(articleId, null)
        ) { subscribed, meter -> meter.takeIf { subscribed != true } }
}
