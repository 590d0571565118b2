/*
 * Connects the account, billing and access layer to the UI components. It turns layer exceptions
 * into UI exceptions and resolves a subscription status from an entitlement. It wraps account and
 * billing flows as untyped flows through the collector classes, and converts profile, receipt and
 * status models in both directions. The wrapped flows emit plain values: a list, a Boolean, or a
 * Triple of status, store flag and product item.
 */
package unnamed

import android.content.Context

import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.allowed
import au.com.obvelix.pubapps.core.billing.Billing
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorException
import au.com.obvelix.pubapps.core.network.util.AccountLockedException
import au.com.obvelix.pubapps.core.network.util.NetworkException
import au.com.obvelix.pubapps.core.network.util.NoNetworkException
import au.com.obvelix.pubapps.core.network.util.ServiceException
import au.com.obvelix.pubapps.core.network.util.UnauthorizedException
import au.com.obvelix.pubapps.core.network.util.UnknownException

import com.calbevel.ink.metro.access.entitlements.AppEntitlement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

import retrofit2.HttpException

import uicomponents.core.UiComponents
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.UserProfile
import au.com.obvelix.pubapps.core.network.graphql.ErrorClass
import au.com.obvelix.pubapps.core.network.graphql.ErrorType

/**
 * Resolved on first use, so a missing app context throws IllegalArgumentException only when an
 * exception mapping first needs it, not when the file loads.
 */
private val appContextValue: Context by lazy { requireAppContext() }

/** The app's entitlement of the same constant name, or null when the app has none such. */
private fun Entitlement.toAppEntitlement(): AppEntitlement? = AppEntitlement.values().firstOrNull { it.name == name }

/**
 * Resolves the subscription status based on the active entitlement.
 *
 * @param optEntitlement the user current entitlement.
 */
fun Access.resolveAccessStatus(optEntitlement: Optional<*>): SubscriptionStatus {

    // A null value, or an entitlement with no AppEntitlement of the same name, returns OK without
    // looking at the user at all.
    val entitlements = optEntitlement.value as Entitlement?

    val entitlement = entitlements?.toAppEntitlement() ?: return SubscriptionStatus.OK
    // True only when settings is a UserType.Subscriber whose entitlements include the matched
    // value; any other settings type gives false, so a known entitlement with a non-subscriber
    // gives FAIL.
    val hasEntitlement = (settings as? UserType.Subscriber)?.entitlements
        ?.filterIsInstance<AppEntitlement>()
        ?.contains(entitlement)
        ?: false
    // Logic on how to change the subscription status.
    return when (hasEntitlement) {
        true -> SubscriptionStatus.OK
        else -> SubscriptionStatus.FAIL
    }
}

/**
 * Passes null for both leading arguments and isValidSkuPurchase as the lambda that judges each sku
 * and status pair.
 */
fun Access.observeAccess(
    checkExistence: Boolean = false
): Flow<Any?> {
    return verifyReceipt(null, null, checkExistence) { sku, status -> isValidSkuPurchase(sku, status) }
}

/**
 * Checks that the [status] is allowed and the [sku] starts with the configured sku prefix.
 */
private fun isValidSkuPurchase(sku: String?, status: Receipt.Status): Boolean {
    // The && short-circuits, so the sku is not checked when the status is not allowed; a null sku
    // always gives false.
    return status.allowed && sku?.startsWith(prefix = UiComponents.uicConfig.skuPrefix) ?: false
}

/**
 * Helper function responsible for retrieving app context.
 */
private fun requireAppContext(): Context =
    TestAppContextHolder.getAppContext() ?: throw IllegalArgumentException("Required value was null.")

/**
 * Converts Throwable to HttpException
 */
private fun Throwable?.toHttpException(): HttpException = (this as? HttpException)!!

/**
 * The when takes the first matching branch, so branch order decides the result for a throwable
 * matching several types; a null receiver reaches the else branch and comes back as a new
 * UnknownException.
 */
fun Throwable?.toUiException(): Throwable? {
    return when (this) {
        is Account.Exception, is Billing.Exception -> {
            // Only the message survives, with a null message made empty and a null error type; the
            // original cause is not kept.
            val uiException = EmbeddedErrorException(ErrorClass(null, message.orEmpty()))
            uiException
        }
        is NetworkException -> {
            val uiException = uicomponents.core.network.NetworkException(
                context = appContextValue,
                cause = this
            )
            uiException
        }
        is ServiceException -> {
            // Requires the receiver to also be an HttpException, because toHttpException forces
            // that cast.
            val uiException = uicomponents.core.network.ServiceException(
                context = appContextValue,
                cause = toHttpException()
            )
            uiException
        }
        is UnknownException -> {
            val uiException = uicomponents.core.network.UnknownException(
                context = appContextValue,
                cause = this
            )
            uiException
        }
        is UnauthorizedException -> {
            val uiException = uicomponents.core.network.UnauthorizedException(
                context = appContextValue,
                cause = this
            )
            uiException
        }
        is AccountLockedException -> {
            val uiException = uicomponents.core.network.AccountLockedException(
                context = appContextValue,
                cause = this
            )
            uiException
        }
        is NoNetworkException -> {
            val uiException = NetworkUnavailableException(
                context = appContextValue,
                cause = this
            )
            uiException
        }
        is EmbeddedErrorException -> {
            // Rebuilds the error through toErrorClass, which keeps category, code and message but
            // always passes false as the third ErrorType argument.
            val uiException = EmbeddedErrorException(toErrorClass())
            uiException
        }
        else -> {
            // A throwable with a non-blank message is returned unchanged, for example
            // RuntimeException("timeout"); a blank or null message, or a null receiver, is
            // replaced by an UnknownException carrying the error_unknown string.
            val msg = when (!this?.message.isNullOrBlank()) {
                true -> this
                else -> uicomponents.core.network.UnknownException(
                    context = appContextValue,
                    cause = RuntimeException(appContextValue.getString(R.string.error_unknown))
                )
            }
            msg
        }
    }
}

/**
 * Any receiver that is not an EmbeddedErrorException, including null, yields an ErrorType with
 * empty category and code and an empty message.
 */
fun Throwable?.toErrorClass(): ErrorClass {
    val ex = this as? EmbeddedErrorException
    val uiSubError = ex?.errorClass
    val uiError = ErrorType(
        uiSubError?.errorType?.errorCategory.orEmpty(),
        uiSubError?.errorType?.code.orEmpty(),
        false
    )
    return ErrorClass(
        uiError,
        uiSubError?.errorMessage.orEmpty(),
    )
}

fun Access.getAccountFlow(): Flow<Any?> {
    // getPackages runs once per call of getAccountFlow; each collection then passes its results
    // through EntitlementListCollector, which skips results without a value.
    val accountFlow = account.getPackages(null, true)
    return object : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            accountFlow.collect(EntitlementListCollector(collector))
        }
    }
}

/**
 * Emits the subscription status together with the store subscription flag and its price plan.
 */
fun Access.getSubscriptionInfo(): Flow<Any?> =
    observePurchases()
        .transformLatest { status ->
            val receipt = (status as? UserType.Subscriber)?.receipt
            // isStoreSubscribed is true only for a Subscriber that also holds a receipt, so a web
            // subscriber is subscribed but not store subscribed.
            val isSubscribed = status is UserType.Subscriber
            val isStoreSubscribed = (isSubscribed && receipt != null)
            Logger.debug(
                "Access: Subscription info updated - isSubscribed: " +
                    "$isSubscribed, isStoreSubscribed: $isStoreSubscribed, planId: ${receipt?.planId}"
            )
            // With a receipt, every product-details result for its planId becomes a Triple;
            // without one a single Triple with false and null is emitted. transformLatest cancels
            // the previous inner flow whenever a new status arrives.
            when {
                receipt != null -> {
                    val flow = billing
                        .getProductDetailsFlow(receipt.planId)
                        .let {
                            @Suppress("UNCHECKED_CAST")
                            SubscriptionInfoFlow(it as Flow<AuthResult<*>>, status, isStoreSubscribed)
                        }
                    emitAll(flow)
                }
                else -> emitAll(flowOf(Triple(status, false, null)))
            }
        }

/**
 * Get the purchase type based on existing the receipt.
 */
fun UserType.purchaseType(): PurchaseType? =
    when (this) {
        is UserType.Subscriber -> {
            // A subscriber without a store receipt counts as WEB and one with a receipt as INAPP;
            // non-subscribers log a warning and give null.
            when (receipt) {
                null -> PurchaseType.WEB
                else -> PurchaseType.INAPP
            }
        }
        else -> {
            Logger.warn("The user doesn't have any subscriptions")
            null
        }
    }

fun Access.getAccountStateFlow(): Flow<Any?> {
    // Each account state is emitted as a Boolean through SubscribedStateCollector, true only for
    // SignedInState.
    val stateFlow = account.state
    return object : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            stateFlow.collect(SubscribedStateCollector(collector))
        }
    }
}

/**
 * Arguments go by position, with email before memberId here while toProfile passes memberId first;
 * any change must follow each constructor's own parameter order.
 */
fun Profile.toUserProfile(): UserProfile =
    UserProfile(
        email,
        memberId,
        firstName,
        screenName,
        avatarUrl
    )

fun UserProfile.toProfile(): Profile =
    Profile(
        memberId,
        email,
        firstName,
        screenName,
        avatarUrl
    )

/**
 * skuId becomes planId and purchaseToken becomes token.
 */
fun PurchaseInfo.toReceipt(): Receipt =
    Receipt(
        planId = skuId,
        token = purchaseToken
    )

/**
 * Only Success maps to SUCCESS; every other billing status becomes FAILED.
 */
fun Billing.BillingStatus.toReceiptStatus(): Receipt.Status = when (this) {
    Billing.BillingStatus.Success -> Receipt.Status.SUCCESS
    else -> Receipt.Status.FAILED
}

/**
 * UNKNOWN and CANCELED collapse into FAILED, so they cannot be told apart afterwards; with no else
 * branch, a new PurchaseStatus case must be mapped here before this compiles.
 */
fun PurchaseStatus.toReceiptStatus(): Receipt.Status = when (this) {
    PurchaseStatus.SUCCESS -> Receipt.Status.SUCCESS
    PurchaseStatus.FAILED -> Receipt.Status.FAILED
    PurchaseStatus.HOLD -> Receipt.Status.HOLD
    PurchaseStatus.PAUSED -> Receipt.Status.PAUSED
    PurchaseStatus.UNKNOWN -> Receipt.Status.FAILED
    PurchaseStatus.CANCELED -> Receipt.Status.FAILED
}
