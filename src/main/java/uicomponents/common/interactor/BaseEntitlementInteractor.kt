package uicomponents.common.interactor

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import unnamed.SubscriptionSource
import unnamed.SubscriptionStatus

interface BaseEntitlementInteractor {
    val isEntitled: Boolean
    val isPremium: Boolean
    val isUserSubscribed: Boolean

    fun isUserSubscribedUpdates(dummy: Any? = null): Flow<Boolean?>

    val purchaseState: Observable<SubscriptionStatus?>?

    fun observeEntitlement(dummy: Any?): Flow<SubscriptionStatus>

    fun observeSubscription(dummy: Any?): Flow<PurchaseInfo?>

    fun observeEntitlementUpdates(): SubscriptionStatus

    fun currentSubscriptionStatus(): SubscriptionStatus

    fun entitlementStatus(optEntitlement: Optional<*>): SubscriptionStatus

    fun hasEntitlement(entitlement: Entitlement?): Boolean

    suspend fun refreshEntitlement(dummy: Any?)

    /**
     * Any purchase other than the EMPTY value counts as subscribed, compared by equals.
     */
    fun isSubscribed(currentStoreSubscription: PurchaseInfo): Boolean =
        currentStoreSubscription != PurchaseInfo.EMPTY

    /**
     * A feature is present whenever the optional holds any non-null value; the value itself is not
     * inspected.
     */
    fun hasFeature(requestedFeature: Optional<*>): Boolean =
        requestedFeature.value != null

    /**
     * The entitlements beyond the article subscription (Today's Paper, puzzles, print...); a
     * paywall asked for one of them opens on its premium package.
     */
    fun isPremiumEntitlement(entitlement: Entitlement): Boolean =
        entitlement != Entitlement.METRO_ARTICLE && entitlement != Entitlement.METRO_SUBSCRIBER_ONLY &&
            entitlement != Entitlement.UNKNOWN

    /** True when the subscription held was bought in the store, so it carries a store receipt. */
    fun hasStoreSubscription(): Boolean

    /** Where the reader's subscription comes from, anew on each change of purchases. */
    fun subscriptionSources(dummy: Any?): Flow<SubscriptionSource>
}
