/*
 * Answers each entitlement question from Access: current answers come from access.settings, and
 * updates come from access.observePurchases. A user counts as entitled only as a
 * UserType.Subscriber whose entitlements list is non-empty. isPremium and isUserSubscribed return
 * that same answer. The receipt supplies the subscription details: PurchaseInfo is built from its
 * plan id and token, and the source is STORE with a receipt and WEB without one.
 */
package unnamed

import au.com.obvelix.pubapps.access.Access
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo

/**
 * The reader's entitlements as Access reports them: a subscriber holds the entitlements resolved
 * for its receipt; anyone else holds none, so every check answers unentitled.
 */
class EntitlementInteractor(
    private val access: Access,
    paywallRuleRepository: BasePaywallRuleRepository,
    featureFlagManager: FeatureFlagManager,
) : BaseEntitlementInteractor {

    /**
     * The safe cast gives null for anyone who is not a Subscriber, and == true turns that null
     * into false.
     */
    override val isEntitled: Boolean
        get() = (access.settings as? UserType.Subscriber)?.entitlements?.isNotEmpty() == true

    override val isPremium: Boolean
        get() = isEntitled

    override val isUserSubscribed: Boolean
        get() = isEntitled

    /**
     * Applies the same test as isEntitled to each value that Access publishes.
     */
    override fun isUserSubscribedUpdates(dummy: Any?): Flow<Boolean?> =
        access.observePurchases().map { (it as? UserType.Subscriber)?.entitlements?.isNotEmpty() == true }

    /**
     * Bridges the Flow to RxJava 2; the map only widens the element type to nullable.
     */
    override val purchaseState: Observable<SubscriptionStatus?>?
        get() = observeEntitlement(null).asObservable().map<SubscriptionStatus?> { it }

    override fun observeEntitlement(dummy: Any?): Flow<SubscriptionStatus> =
        access.observePurchases().map { it.toStatus() }

    override fun observeSubscription(dummy: Any?): Flow<PurchaseInfo?> =
        access.observePurchases().map { userType ->
            (userType as? UserType.Subscriber)?.receipt?.let { PurchaseInfo(it.planId, it.token) }
        }

    /**
     * Returns a single current status, the same as currentSubscriptionStatus, not a stream of
     * updates.
     */
    override fun observeEntitlementUpdates(): SubscriptionStatus = currentSubscriptionStatus()

    override fun currentSubscriptionStatus(): SubscriptionStatus = access.settings.toStatus()

    /**
     * An empty Optional gives null, which hasEntitlement answers with false, so the result is
     * FAIL.
     */
    override fun entitlementStatus(optEntitlement: Optional<*>): SubscriptionStatus =
        if (hasEntitlement(optEntitlement.value as Entitlement?)) SubscriptionStatus.OK else SubscriptionStatus.FAIL

    /**
     * Matches the requested entitlement by constant name against those the subscriber holds.
     */
    override fun hasEntitlement(entitlement: Entitlement?): Boolean =
        entitlement != null && (access.settings as? UserType.Subscriber)?.entitlements
            ?.any { (it as? Enum<*>)?.name == entitlement.name } == true

    /**
     * Verifies the store receipts again; Access publishes the new state through observePurchases.
     */
    override suspend fun refreshEntitlement(dummy: Any?) {
        // collect with no action runs the flow to its end, so this returns only after verification
        // finishes.
        access.verifyReceipt().collect()
    }

    override fun hasStoreSubscription(): Boolean =
        (access.settings as? UserType.Subscriber)?.receipt != null

    override fun subscriptionSources(dummy: Any?): Flow<SubscriptionSource> =
        access.observePurchases().map { userType ->
            when {
                // The Subscriber check comes first so the smart cast lets the next branch read
                // receipt; a subscriber with no receipt counts as WEB.
                userType !is UserType.Subscriber -> SubscriptionSource.NONE
                userType.receipt != null -> SubscriptionSource.STORE
                else -> SubscriptionSource.WEB
            }
        }

    /**
     * The receiver is nullable, so null settings give FAIL, the same as a non-subscriber.
     */
    private fun UserType?.toStatus(): SubscriptionStatus =
        if ((this as? UserType.Subscriber)?.entitlements?.isNotEmpty() == true) SubscriptionStatus.OK else SubscriptionStatus.FAIL
}
