/*
 * Adapts the access, account and billing layers to the UI's model types. It answers entitlement
 * checks from the current purchase session and maps profiles, receipts and purchase statuses
 * between the two models. It also wraps account and subscription streams so that each emitted
 * value is converted before it reaches the UI. Errors from either layer are turned into UI
 * exceptions, which need the application context resolved through the lazy holder below.
 */
package unnamed

import android.content.Context

import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.billing.Billing
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorException
import au.com.obvelix.pubapps.core.network.util.AccountLockedException
import au.com.obvelix.pubapps.core.network.util.NetworkException
import au.com.obvelix.pubapps.core.network.util.NoNetworkException
import au.com.obvelix.pubapps.core.network.util.ServiceException
import au.com.obvelix.pubapps.core.network.util.UnauthorizedException
import au.com.obvelix.pubapps.core.network.util.UnknownException

import com.calbevel.ink.metro.access.entitlements.AppEntitlement

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

import retrofit2.HttpException

import uicomponents.core.network.NetworkUnavailableException
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.UserProfile
import uicomponents.model.utils.ErrorClass

/**
 * The context is fetched only on first use, which is inside toUiException; if the provider returns
 * null then, requireNotNull throws IllegalArgumentException.
 */
private val contextLazy: Lazy<Context> = lazy { requireAppContext() }

/**
 * Resolves to OK only when the optional holds a value, the mapper yields a non-null entitlement,
 * and that entitlement is among the AppEntitlement items of a subscribed session; every other
 * path, including null session entitlements, gives FAIL.
 */
fun Access.hasEntitlement(optEntitlement: Optional<Entitlement>): AccessResult =
    optEntitlement.value
        ?.let(EntitlementMapper::map)
        ?.let {
            when (val subState = this.session) {
                is PurchaseState.SubscribedState -> {
                    if ((subState.entitlements?.filterIsInstance<AppEntitlement>() ?: emptyList()).contains(it)) {
                        AccessResult.OK
                    } else {
                        AccessResult.FAIL
                    }
                }
                else -> AccessResult.FAIL
            }
        }
        ?: AccessResult.FAIL

private fun requireAppContext(): Context = requireNotNull(ContextProvider.getContext())

private val context: Context
    get() = contextLazy.value

/**
 * observeAccount is called once here, not per collection; each collector then pipes that same
 * source through EntitlementsCollector.
 */
fun Access.accountFlow(): Flow<List<UserProfile>> {
    val source = (this@accountFlow).account.observeAccount(forceRefresh = true)
    return object : Flow<List<UserProfile>> {
        override suspend fun collect(collector: FlowCollector<List<UserProfile>>) {
            source.collect(EntitlementsCollector(collector))
        }
    }
}

/**
 * transformLatest cancels the previous inner flow when a new state arrives, so stale price lookups
 * stop emitting.
 */
fun Access.subscriptionInfoFlow(): Flow<IconState> =
    (this@subscriptionInfoFlow).observeState().transformLatest { subscription ->
        val planInfo = (subscription as? PurchaseState.SubscribedState)?.plan
        val isSubscribed = subscription is PurchaseState.SubscribedState
        val isStoreSubscribed = isSubscribed && planInfo != null
        AppLogger.info(
            "Access: Subscription info updated - isSubscribed: $isSubscribed, isStoreSubscribed: $isStoreSubscribed, planId: ${planInfo?.id}",
        )
        // A subscribed state with a plan fetches prices for that plan id; a state without a plan
        // emits one IconState with no info and isStoreSubscribed false.
        val infoFlow: Flow<IconState> =
            if (planInfo != null) {
                val source: Flow<ApiResponse> = (this@subscriptionInfoFlow).billing.getPrices(planInfo.id)
                SubscriptionInfoFlow(
                    source,
                    subscription,
                    isStoreSubscribed,
                )
            } else {
                flowOf(IconState(subscription, isStoreSubscribed = false, info = null))
            }
        emitAll(infoFlow)
    }

/**
 * A subscribed state with a plan counts as an in-app purchase, one without a plan as web;
 * non-subscribed states log a warning and return null.
 */
fun PurchaseState.toPurchaseSource(): PurchaseSource? =
    if (this is PurchaseState.SubscribedState) {
        if (plan != null) {
            PurchaseSource.INAPP
        } else {
            PurchaseSource.WEB
        }
    } else {
        AppLogger.warn("The user doesn't have any subscriptions")
        null
    }

/**
 * Like accountFlow, the state source is read once and each collector maps it to a signed-in flag
 * through AccountStateCollector.
 */
fun Access.accountStateFlow(): Flow<Boolean> {
    val source = (this@accountStateFlow).account.state
    return object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(AccountStateCollector(collector))
        }
    }
}

/**
 * Arguments are positional and Profile takes memberId before email, the reverse of toUserProfile
 * below, so each order must match its own constructor.
 */
fun UserProfile.toProfile() = Profile(
    memberId,
    email,
    firstName,
    screenName,
    avatarUrl,
)

fun PurchaseInfo.toPurchase() = Receipt(skuId, purchaseToken)

/**
 * Only Success maps to SUCCESS; every other result is reported as FAILED.
 */
fun Billing.PurchaseResult.toPurchase(): Receipt.Status =
    when (this) {
        Billing.PurchaseResult.Success -> Receipt.Status.SUCCESS
        else -> Receipt.Status.FAILED
    }

/**
 * UNKNOWN and CANCELED both collapse to FAILED; the when has no else, so a new status value needs
 * its own branch.
 */
fun PurchaseStatus.toPurchase(): Receipt.Status =
    when (this) {
        PurchaseStatus.SUCCESS -> Receipt.Status.SUCCESS
        PurchaseStatus.FAILED -> Receipt.Status.FAILED
        PurchaseStatus.HOLD -> Receipt.Status.HOLD
        PurchaseStatus.PAUSED -> Receipt.Status.PAUSED
        PurchaseStatus.UNKNOWN -> Receipt.Status.FAILED
        PurchaseStatus.CANCELED -> Receipt.Status.FAILED
    }

fun Profile.toUserProfile() = UserProfile(
    email,
    memberId,
    firstName,
    screenName,
    avatarUrl,
)

private val Throwable.asHttpException: HttpException
    get() = (this as? HttpException)!!

/**
 * A null receiver, or one whose message is null or blank, falls into the else branch and becomes
 * an UnknownException carrying the error_unknown string; for example a RuntimeException with
 * message "" is replaced.
 */
fun Throwable?.toUiException(): Throwable {
    val throwable =
        when (this) {
            is Account.Exception, is Billing.Exception ->
                uicomponents.model.utils.EmbeddedErrorException(
                    ErrorClass(null, (this as Exception).message ?: ""),
                )
            is NetworkException -> uicomponents.core.network.NetworkException(context, this as IOException)
            is ServiceException -> uicomponents.core.network.ServiceException(context, asHttpException)
            is UnknownException -> uicomponents.core.network.UnknownException(context, this)
            is UnauthorizedException -> uicomponents.core.network.UnauthorizedException(context, this)
            is AccountLockedException -> uicomponents.core.network.AccountLockedException(context, this)
            is NoNetworkException -> NetworkUnavailableException(context, this)
            is EmbeddedErrorException -> uicomponents.model.utils.EmbeddedErrorException(toErrorClass())
            // Any other throwable is passed through only when it carries a readable message
            else ->
                this?.takeUnless { it.message.isNullOrBlank() }
                    ?: uicomponents.core.network.UnknownException(
                        context,
                        RuntimeException(context.getString(R.string.error_unknown)),
                    )
        }
    return throwable
}

/**
 * Missing category, code or message become empty strings, so the result is never null.
 */
private fun Throwable.toErrorClass(): ErrorClass {
    val e = (this as? EmbeddedErrorException)?.errorClass
    val type =
        uicomponents.model.utils.ErrorType(
            e?.errorType?.errorCategory.orEmpty(),
            e?.errorType?.code.orEmpty(),
            false,
        )
    val msg = e?.errorMessage.orEmpty()
    return ErrorClass(type, msg)
}
