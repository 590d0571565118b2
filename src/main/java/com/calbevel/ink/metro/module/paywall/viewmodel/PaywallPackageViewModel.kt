/*
 * Backs a paywall screen for one subscription package read from saved state. onSubscribeClicked
 * posts a global event and tracks analytics, then 300 ms later hides other options and emits on
 * subscribeEventFlow. subscribe() fetches purchase info, builds billing params for the package's
 * SKU and publishes either success or the caught error on purchaseResultFlow. isPurchaseEnabled
 * combines login and entitlement state.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import com.jalvivo.rxbilling.client.RxBilling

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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uicomponents.analytics.PaywallAnalytics
import uicomponents.auth.interactor.UserProfileInteractor
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.event.GlobalEvent
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel

import unnamed.FlowBus
import unnamed.Logger
import unnamed.ProductOffers

@HiltViewModel
class PaywallPackageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    sessionManager: BaseSessionManager,
    entitlementInteractor: BaseEntitlementInteractor,
    userProfileInteractor: UserProfileInteractor,
    private val flowBus: FlowBus,
    private val paywallAnalytics: PaywallAnalytics,
    private val rxBilling: RxBilling,
    metroErrorUtil: MetroErrorUtil
) : BaseAccountViewModel(entitlementInteractor, paywallAnalytics.analytics, metroErrorUtil) {

    // Falls back to an empty package when none was passed in
    val subscriptionPackage: SubscriptionPackageItemModel =
        savedStateHandle.get<SubscriptionPackageItemModel>("paywall.package") ?: SubscriptionPackageItemModel(
            "", "", null, null, null, null, "", false, null, "", "", "", "", "", "", "", null, false, ""
        )

    /**
     * Starts as null so collectors can tell that no attempt has finished yet. Each subscribe() run
     * replaces it with Success or Error.
     */
    private val purchaseResultState = MutableStateFlow<DataResult<*>?>(null)
    val purchaseResultFlow: StateFlow<DataResult<*>?> = purchaseResultState.asStateFlow()

    /**
     * Seeded from the package's hasOtherOptions. It is only ever set to false, by
     * scheduleOtherOptionsReset.
     */
    private val hasOtherOptionsState = MutableStateFlow(subscriptionPackage.hasOtherOptions)
    val hasOtherOptionsFlow: StateFlow<Boolean> = hasOtherOptionsState.asStateFlow()

    /**
     * Has no replay. emit waits until every active collector receives the value, and it drops the
     * value when there are no collectors.
     */
    private val subscribeEvents = MutableSharedFlow<Unit>()
    val subscribeEventFlow: SharedFlow<Unit> = subscribeEvents.asSharedFlow()

    /**
     * True only when the user is both logged out and not entitled. For example, a logged-in user
     * gives false. stateIn starts at false and keeps the upstream alive for 5 s after the last
     * collector leaves.
     */
    val isPurchaseEnabled: StateFlow<Boolean> =
        combine(userProfileInteractor.isLoggedIn(), entitlementState) { isLoggedIn, isEntitled ->
            !isLoggedIn && !isEntitled
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)


    /**
     * Throws IllegalStateException from checkNotNull when no returned details match the SKU.
     * subscribe() turns that into DataResult.Error.
     */
    private suspend fun buildBillingFlowParams(purchaseInfo: PurchaseInfo): BillingFlowParams {
        // "subs" marks the product as a subscription in the billing library.
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(subscriptionPackage.skuId)
                .setProductType("subs")
                .build()
        )

        val billingParams = rxBilling.g(QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build(), null)

        // Keeps the first entry whose productId equals the package SKU and ignores any other
        // entries.
        val productDetails = checkNotNull(billingParams.firstOrNull { it.productId == subscriptionPackage.skuId }) {
            "Product details not found for SKU: ${subscriptionPackage.skuId}"
        }

        val offerToken = ProductOffers.offerToken(productDetails)

        val builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )

        // Replace the existing subscription identified by its purchase token
        if (entitlementInteractor.isSubscriptionUpgrade(purchaseInfo)) {
            val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .b(purchaseInfo.purchaseToken)
                .d(2)
                .build()
            builder.setSubscriptionUpdateParams(updateParams)
        }

        return builder.build()
    }

    private fun scheduleOtherOptionsReset() {
        viewModelScope.launch {
            // The launched coroutine runs after onSubscribeClicked has returned. The state change
            // and the event therefore follow the PackageSelected post and the analytics call by at
            // least 300 ms.
            delay(300)
            hasOtherOptionsState.value = false
            // Emitted after the flag flips, so collectors reacting to this event already see
            // hasOtherOptionsFlow as false.
            subscribeEvents.emit(Unit)
        }
    }

    fun onClose() {
        paywallAnalytics.trackClose()
    }

    fun onSubscribeClicked() {
        flowBus.post(GlobalEvent.PackageSelected)
        scheduleOtherOptionsReset()
        paywallAnalytics.trackPackageSelected(subscriptionPackage)
    }

    fun subscribe() {
        // Only fetchPurchaseInfo runs on Dispatchers.IO. Analytics and building the params resume
        // on viewModelScope's dispatcher.
        viewModelScope.launch {
            val event: DataResult<SubscribeEvent> = try {
                val purchaseInfo = withContext(Dispatchers.IO) {
                    entitlementInteractor.fetchPurchaseInfo(null)
                }

                paywallAnalytics.trackSubscribeStart(subscriptionPackage, purchaseInfo)
                val billingFlowParams = buildBillingFlowParams(purchaseInfo)

                DataResult.Success(SubscribeEvent(billingFlowParams))
            } catch (e: Exception) {
                Logger.error(e, "Error during subscription flow")
                DataResult.Error(e)
            }
            // Both outcomes are published. StateFlow skips a value equal to the current one, so an
            // equal repeated result will not notify collectors again.
            purchaseResultState.emit(event)
        }
    }

    /**
     * Carries the built params inside DataResult.Success on purchaseResultFlow.
     */
    data class SubscribeEvent(val billingFlowParams: BillingFlowParams)
}
