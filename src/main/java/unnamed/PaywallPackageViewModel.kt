/*
 * Runs the purchase flow for one paywall package, taken from saved state under "paywall.package".
 * A subscribe tap publishes a global event, tracks the tap and, after a short delay, hides other
 * options and emits a dismiss event. onPurchaseSuccess either reports success at once or starts a
 * plan purchase with the current entitlement's token, and handlePurchaseResult turns each purchase
 * result into subscribeResult. restorePurchases re-verifies the store receipt and only logs
 * failures.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.billing.Billing
import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.calbevel.ink.metro.access.interactor.UserProfileInteractor
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.event.GlobalEvent
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel

/**
 * ViewModel responsible for managing the subscription and purchase flow.
 */
@HiltViewModel
class PaywallPackageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    entitlementInteractor: BaseEntitlementInteractor,
    userProfileInteractor: UserProfileInteractor,
    private val access: Access,
    private val flowBus: GlobalEventBus,
    private val paywallAnalytics: PaywallAnalytics,
    metroErrorUtil: MetroErrorUtil
) : BaseAccountViewModel(
    entitlementInteractor = entitlementInteractor,
    analytics = paywallAnalytics.analytics,
    metroErrorUtil = metroErrorUtil
) {

    /**
     * Read once at construction; a missing entry gives a default model, so the screen never sees
     * null.
     */
    val subscriptionPackage: SubscriptionPackageItemModel = savedStateHandle
        .get<SubscriptionPackageItemModel>("paywall.package") ?: SubscriptionPackageItemModel()

    /**
     * Starts at null, meaning no purchase outcome yet; onPurchaseSuccess and handlePurchaseResult
     * both write it, and a cancelled purchase leaves it as it was.
     */
    private val mutableSubscribeResult = MutableStateFlow<DataResult<SubscribeEvent>?>(null)
    val subscribeResult: StateFlow<DataResult<SubscribeEvent>?> = mutableSubscribeResult.asStateFlow()

    /**
     * Seeded from the package and only ever set to false, by dismissAfterDelay.
     */
    private val mutableHasOtherOptions = MutableStateFlow(subscriptionPackage.hasOtherOptions)
    val hasOtherOptions: StateFlow<Boolean> = mutableHasOtherOptions.asStateFlow()

    /**
     * Has no replay, so a dismiss emitted while nothing collects is lost.
     */
    private val mutableDismissEvents = MutableSharedFlow<Unit>()
    val dismissEvents: SharedFlow<Unit> = mutableDismissEvents.asSharedFlow()

    /**
     * True only for a logged-out reader without an entitlement; it reads false until the first
     * combined value arrives, and the upstream stays active for 5 seconds after the last collector
     * leaves.
     */
    val canSubscribe: StateFlow<Boolean> = combine(
        userProfileInteractor.isLoggedIn(),
        entitlementState
    ) { isUserLoggedIn, hasUserEntitlement ->
        !isUserLoggedIn && !hasUserEntitlement
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false)

    fun onDismiss() = paywallAnalytics.trackPurchaseCancelled()

    /**
     * The event is published and the tap tracked at once, while the dismissal follows after the
     * delay.
     */
    fun onSubscribeClicked() {
        flowBus.publish(GlobalEvent.SubscribeClicked)
        dismissAfterDelay()
        paywallAnalytics.trackPackageTapped(subscriptionPackage)
    }

    /**
     * Checks the store's receipt again, so a purchase made before is linked to this reader.
     */
    fun restorePurchases() {
        // A restore never writes subscribeResult.
        paywallAnalytics.trackRestoreStarted()
        viewModelScope.launch {
            kotlin.runCatching { access.verifyReceipt().collect() }
                .onFailure { Logger.error(it, "Error restoring purchases") }
        }
    }

    fun onPurchaseSuccess(successfulPayment: PurchaseInfo?) {
        viewModelScope.launch {
            try {
                // Example: package sku "gold" matches a paid "gold" or any sku ending in
                // "_monthly_premium"; a null payment matches only when the package sku is null
                // too.
                val matchesPackage =
                    successfulPayment?.skuId == subscriptionPackage.skuId ||
                        successfulPayment?.skuId?.endsWith("_monthly_premium") == true

                if (matchesPackage) {
                    // The paid sku already matches the package, so an empty SubscribeEvent is emitted
                    mutableSubscribeResult.value = DataResult.Success(SubscribeEvent())
                } else {
                    // Otherwise the purchase is completed with the token of the fetched entitlement
                    val purchaseInfo = withContext(Dispatchers.IO) {
                        // An empty subscription flow falls back to PurchaseInfo.EMPTY, so the
                        // purchase still starts, with that value's token.
                        entitlementInteractor.observeSubscription(null).firstOrNull() ?: PurchaseInfo.EMPTY
                    }
                    paywallAnalytics.trackPackageSelected(subscriptionPackage, purchaseInfo)
                    access.purchasePlan(subscriptionPackage.skuId, false, purchaseInfo.purchaseToken)
                        .collect { result -> handlePurchaseResult(result as AuthResult<*>) }
                }
            } catch (e: Exception) {
                // Any exception here, including one thrown while handling a purchase result, ends
                // as an Error in subscribeResult.
                Logger.error(e, "Error during subscription flow")
                mutableSubscribeResult.value = DataResult.Error(e)
            }
        }
    }

    private fun handlePurchaseResult(result: AuthResult<*>) {
        val data = result.getOrNull() as Receipt?
        // A purchase counts as successful only when the returned receipt is present.
        if (data != null) {
            mutableSubscribeResult.value = DataResult.Success(SubscribeEvent())
        } else {
            // A cancelled purchase is not reported as an error
            val reason = (result.exceptionOrNull() as? Billing.Exception)?.status
            // Example: a Canceled status emits nothing; any other status, or a failure that is not
            // a Billing.Exception, emits Error, with a plain Exception when the result carries
            // none.
            if (reason != Billing.BillingStatus.Canceled) {
                mutableSubscribeResult.value = DataResult.Error(result.exceptionOrNull() ?: Exception())
            }
            Logger.log("Access: Purchase flow result: ${(result.exceptionOrNull() as? Billing.Exception)?.status}")
        }
    }

    private fun dismissAfterDelay() {
        viewModelScope.launch {
            // Runs in viewModelScope, so the dismissal is dropped if the view model is cleared
            // within these 300 ms.
            delay(300)
            mutableHasOtherOptions.value = false
            mutableDismissEvents.emit(Unit)
        }
    }

    data class SubscribeEvent(val params: String? = null)
}
