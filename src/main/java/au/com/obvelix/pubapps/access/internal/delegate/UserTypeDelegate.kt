/*
 * Resolves a member's UserType, entitled or not, from an account state, a billing result and the
 * account's entitlements, and returns it as a Flow. checkAccess pulls a subscription purchase out
 * of the billing result and passes it to acknowledge when the billing status is Success. It then
 * picks one entitlement flow by account state: signed in, revoked, holding a receipt, or left to
 * wait on billing's purchase observer. Each emitted UserType goes to the caller's response
 * callback. When an acknowledged purchase still resolves to Unentitled, a UserTypeWorker is
 * enqueued to refetch entitlements, and start runs one logging observer of those workers, guarded
 * by the shared launched flag.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.entitled
import au.com.obvelix.pubapps.core.billing.Billing
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.utils.pipeline.Pipeline
import au.com.obvelix.pubapps.core.utils.pipeline.SequencePipeline
import au.com.obvelix.pubapps.core.utils.pipeline.Stage
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.TestAppContextHolder
import unnamed.AuthResult
import unnamed.Logger
import unnamed.failureOf
import unnamed.SubscriptionPurchase
import unnamed.UserType

internal class UserTypeDelegate : AccessDelegate() {

    /**
     * Inputs for checkAccess. state selects the signed-in or signed-out branch, result carries the
     * billing outcome as a Pair of BillingStatus and purchase list, and response receives the
     * purchase product id and any update failure for every UserType emitted.
     */
    data class Params(
        val state: Account.AccountState?,
        val asyncLink: Boolean,
        val result: AuthResult<*>?,
        val userType: UserType?,
        val baseUrl: String,
        val response: (String?, AuthResult<*>?) -> Unit,
    ) : AccessDelegate.Params

    /**
     * Set while the worker-observing coroutine runs, so repeated start calls launch at most one
     * observer; the finally block clears it when that coroutine ends or is cancelled, letting a
     * later start launch a new one.
     */
    internal val launched = AtomicBoolean()

    fun start(
        context: Context,
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
    ) {
        scope?.apply {
            if (launched.compareAndSet(false, true)) {
                // UNDISPATCHED runs the coroutine on the calling thread until its first
                // suspension, so collection begins before start returns.
                launch(dispatcher, CoroutineStart.UNDISPATCHED) {
                    // Observes the scheduled sync workers until this scope is cancelled
                    try {
                        // The tag must match the one scheduleSync adds to each work request,
                        // otherwise those workers are not logged here.
                        WorkManager.getInstance(context)
                            .getWorkInfosByTagFlow("entitlements_task_tag")
                            .collect { infos ->
                                infos.forEach { Logger.i("Access: User type sync worker ${it.id} state = ${it.state}") }
                            }
                    } finally {
                        this@UserTypeDelegate.launched.set(false)
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no receipt, which callers use to fall back to another flow.
     * Otherwise each entitlements result becomes a Pair of the entitlement list and the first
     * account state's profile if that state is signed in; a failed result maps to a null pair,
     * which the callers turn into Unentitled or an empty Entitled.
     */
    private fun Account.entitlementsFlow(
        clazz: Class<*>,
        receipt: (Receipt?),
        refreshTokens: Boolean = false
    ): Flow<Pair<*, *>?>? {
        return receipt?.let {
            getEntitlements(entitlementClass(), false, refreshTokens, listOf(it.planId))
                .map { result -> result.getOrNull()?.let { list -> list to (state.firstOrNull() as? Account.AccountState.SignedInState)?.profile } }
        }
    }

    /**
     * PlanOwned counts as success here, so an already owned plan still lets the signed-out path
     * observe purchases.
     */
    private fun Billing.BillingStatus.isBillingSuccessful(): Boolean {
        return this == Billing.BillingStatus.Success || this == Billing.BillingStatus.PlanOwned
    }

    /**
     * Expects the success value to be a Pair whose second element is a list, and returns the first
     * SubscriptionPurchase in it only when both its productId and purchaseToken are non-empty; a
     * failed result or a blank token counts as no purchase.
     */
    private fun AuthResult<*>.extractPurchase(): SubscriptionPurchase? {
        val unwrap = this.getOrNull() as Pair<*, *>? ?: return null
        val second = unwrap.second as List<*>? ?: return null
        val subscriptions = second.filterIsInstance<SubscriptionPurchase>()
        val purchase = subscriptions.firstOrNull()
        return purchase?.takeIf { it.productId.isNotEmpty() && it.purchaseToken.isNotEmpty() }
    }

    /**
     * Used when a signed-in account has no receipt from billing: the first stage fetches the
     * profile result, the second reads it as a PurchaseResult and requests entitlements, emitting
     * one Triple per entitlements result.
     */
    private fun buildPipelineFlow(account: Account, clazz: Class<*>): Flow<Triple<*, *, *>> {
        val pipeline = SequencePipeline(Unit::class.java, Triple::class.java)
        pipeline.addStage(object : Stage<Unit, AuthResult<*>> {
            override fun process(data: Any?): Flow<Any?> = account.getProfile(true)
        }, Pipeline.Data.Default, Unit::class.java, AuthResult::class.java)
        pipeline.addStage(
            object : Stage<AuthResult<*>, Triple<*, *, *>> { override fun process(data: Any?): Flow<Any?> {
                val result = data as AuthResult<*>
                // A profile result whose value is not an entitled PurchaseResult leaves receipt
                // null, so entitlements are requested with a null plan list.
                val purchaseResult = result.getOrNull() as PurchaseResult?
                val receipt = purchaseResult?.takeIf { it.status.entitled }?.receipt
                // With no entitled receipt the member's own entitlements (a signed-in member's need
                // no plan) still entitle it, with a null receipt: premium without a receipt here.
                // The Triple order is (profile, receipt, entitlements). This must match the
                // destructuring in runUserType.
                return account.getEntitlements(entitlementClass(), false, true, receipt?.let { listOf(it.planId) }).map { entitlementsResult ->
                    val profile = (account.state.firstOrNull() as? Account.AccountState.SignedInState)?.profile
                    Triple(profile, receipt, entitlementsResult.getOrNull())
                }
            } },
            Pipeline.Data.Default,
            AuthResult::class.java,
            Triple::class.java
        )
        // Each pipeline output is cast to Triple for the destructuring in checkAccess.
        return pipeline.process(Unit).map { it as Triple<*, *, *> }
    }

    override suspend fun checkAccess(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: AccessDelegate.Params,
    ): Flow<UserType> {
        // The cast throws ClassCastException when another AccessDelegate.Params type is passed;
        // after it, params is smart-cast to Params.
        params as Params
        TestAppContextHolder.getAppContext()?.let { start(it, scope, dispatcher) }

        val unwrap = params.result?.let { it.getOrNull() as Pair<*, *>? }
        // With no result, a failed result or a pair without a status, the status defaults to
        // Success, so an absent billing result does not block the signed-out purchase observer.
        val status: Billing.BillingStatus = unwrap?.first as Billing.BillingStatus? ?: Billing.BillingStatus.Success

        val purchase = params.result?.extractPurchase()

        // Only a Success purchase is passed to acknowledge; any other status with a purchase,
        // PlanOwned included, becomes a failure carrying that status. Example: status PlanOwned
        // with a valid purchase gives a Billing.Exception(PlanOwned) failure while that purchase's
        // receipt still drives the entitlement flow below.
        val updateResult: AuthResult<*>? = if (purchase != null) {
            if (status == Billing.BillingStatus.Success) {
                acknowledge(scope, dispatcher, purchase, params.asyncLink)
            } else {
                val error = RuntimeException("Billing payment failed, status = $status")
                failureOf(Billing.Exception(status, "Billing payment failed.", error))
            }
        } else null

        val receipt = purchase?.toReceipt()

        Logger.i(
            "Access: UserTypeDelegate, payment = " +
                "(State: ${purchase?.purchaseState}, autoRenew: ${purchase?.isAutoRenewing}, acknowledged: ${purchase?.isAcknowledged}), " +
                "Account.State = ${params.state}, status = $status, receipt.planId = ${receipt?.planId}, " +
                "revoke = ${revoked()}"
        )

        // Which type of account => which flow
        val flow: Flow<UserType> = when (params.state) {
            is Account.AccountState.SignedInState -> {
                // With a receipt, entitlements are refreshed for its planId, and buildResult needs
                // both a non-empty list and the receipt. With no receipt the call returns null and
                // the pipeline flow is used instead, where a non-empty list alone is enough to be
                // Entitled.
                val entitlementsFlow = account.entitlementsFlow(clazz, receipt, refreshTokens = true)
                entitlementsFlow?.map { pair ->
                    buildResult(pair?.first as List<Account.Entitlement>?, pair?.second as Profile?, receipt, params.asyncLink)
                } ?: buildPipelineFlow(account, clazz).map { (profile, pipelineReceipt, entitlements) ->
                    val entitled = entitlements as List<Account.Entitlement>?
                    if (entitled.isNullOrEmpty()) {
                        // The profile read from the account state is preferred; the profile in
                        // params.state fills in when that read found no signed-in state.
                        UserType.Unentitled(profile as Profile? ?: params.state.profile, params.asyncLink)
                    } else {
                        UserType.Entitled(profile as Profile? ?: params.state.profile, params.asyncLink, pipelineReceipt as Receipt?, entitled)
                    }
                }
            }
            else -> when {
                // A revoked signed-out account emits a single empty Entitled without consulting
                // billing or entitlements.
                revoked(true) -> flowOf(UserType.Entitled.empty())
                else -> {
                    val entitlements = account.entitlementsFlow(clazz, receipt)
                    entitlements?.map { pair ->
                        buildResult(pair?.first as List<Account.Entitlement>?, pair?.second as Profile?, receipt, false)
                    } ?: run {
                        // Only with no receipt and a status of Success or PlanOwned does this wait
                        // on billing's purchase observer; any other status emits one empty
                        // Entitled.
                        billing.takeIf { status.isBillingSuccessful() }
                            ?.observePurchases(null)
                            ?.transformLatest { result ->
                                val paymentReceipt = (result as AuthResult<*>).extractPurchase()?.toReceipt()
                                val paymentEntitlements = account.entitlementsFlow(clazz, paymentReceipt)
                                // A purchase event with no usable purchase yields an empty
                                // Entitled rather than Unentitled.
                                if (paymentEntitlements == null) {
                                    emit(UserType.Entitled.empty())
                                } else {
                                    emitAll(paymentEntitlements.map { pair ->
                                        findEntitledResult(pair?.first as List<Account.Entitlement>?, paymentReceipt, false)
                                    })
                                }
                            }
                            ?: flowOf(UserType.Entitled.empty())
                    }
                }
            }
        }

        // updateResult wins when present. Otherwise a Failure result is forwarded as is, and a
        // success Pair whose status is not Success becomes a failure. Example: a success result of
        // (Success, emptyList) gives null, so response receives no error.
        val updatePair: AuthResult<*>? = updateResult
            ?: params.result?.let {
                it as? AuthResult.Failure
                    ?: (it.getOrNull() as Pair<*, *>?)?.first
                        ?.let { status -> (status as Billing.BillingStatus).takeIf { it != Billing.BillingStatus.Success } }
                        ?.let { status -> failureOf(Billing.Exception(status, "Billing payment failed.", RuntimeException("Billing payment failed, status = $status"))) }
            }
        // onEach runs for every emitted UserType, so response and scheduleSync run again on each
        // emission of a multi-value flow such as the purchase observer.
        return flow.onEach { userType ->
            params.response(purchase?.productId, updatePair)
            TestAppContextHolder.getAppContext()?.let { scheduleSync(it, userType, purchase, params.baseUrl) }
        }
    }

    /**
     * Schedules a sync only when the purchase is acknowledged, the resolved type is Unentitled,
     * and a fetched payment carries the same purchase token; if any of these is missing it returns
     * without enqueueing work.
     */
    private suspend fun scheduleSync(context: Context, userType: UserType, purchase: SubscriptionPurchase?, baseUrl: String) {
        if (purchase == null) return
        val acknowledged = purchase.takeIf { it.isAcknowledged && userType is UserType.Unentitled } ?: return
        val payments = billing.fetchPayments(acknowledged.productId)
        val payment = payments?.firstOrNull { it.purchaseToken == acknowledged.purchaseToken } ?: return
        // initialize entitlements sync since failure occurred after billing flow is complete
        Logger.w("Access: UserType update failed for acknowledged payment. Scheduling entitlements sync, planId=${payment.productId}")
        runCatching {
            val workRequestInput = workDataOf(
                Pair("entitlement_class_name", clazz.name),
                Pair("entitlement_plan_id", payment.productId),
                Pair("entitlement_token", payment.purchaseToken),
                Pair("entitlement_base_url", baseUrl)
            )
            // The tag lets the observer launched by start log this worker; the input keys must
            // match the ones UserTypeWorker reads.
            val workRequest = OneTimeWorkRequestBuilder<UserTypeWorker<*>>()
                .setInitialDelay(3000L, TimeUnit.MILLISECONDS)
                .setInputData(workRequestInput)
                .addTag("entitlements_task_tag")
                .build()
            // Unique work named by entitlement class and product id, with REPLACE, means a newer
            // failure for the same plan replaces any pending or running sync instead of queuing a
            // second one.
            val sequenceName = "${clazz.name}:${acknowledged.productId}"
            WorkManager.getInstance(context)
                .enqueueUniqueWork(sequenceName, ExistingWorkPolicy.REPLACE, workRequest)
        }.onFailure {
            Logger.warn(it, "Access: Unable to enqueue user type sync worker.")
        }
    }

    /**
     * Used by the signed-out purchase observer; missing or empty entitlements or a null receipt
     * yields an empty Entitled, not Unentitled.
     */
    private suspend fun findEntitledResult(
        entitlements: List<Account.Entitlement>?,
        receipt: Receipt?,
        purchase: Boolean
    ): UserType {
        if (entitlements == null) return UserType.Entitled.empty()
        if (entitlements.isNullOrEmpty() || receipt == null) return UserType.Entitled.empty()

        // Reads the profile once. When it is an entitled PurchaseResult whose receipt token equals
        // the payment receipt's, that profile receipt is used, otherwise the payment receipt; the
        // resulting Entitled carries no profile.
        val purchaseResult = account.getProfile(true).firstOrNull()
            ?.let { it.getOrNull() as PurchaseResult? }
            ?.let { if (it.status.entitled && receipt.token == it.receipt.token) it else null }
            ?.receipt
            ?: receipt
        return UserType.Entitled(null, purchase, purchaseResult, entitlements)
    }

    /**
     * Entitled needs a non-empty list and a non-null receipt; anything else, including a failed
     * lookup passed as null, becomes Unentitled with the given user. Example: an empty list with a
     * receipt gives Unentitled.
     */
    private fun buildResult(
        entitlements: List<Account.Entitlement>?,
        user: Profile?,
        purchaseResult: Receipt?,
        purchase: Boolean
    ): UserType {
        return entitlements?.takeUnless { it.isEmpty() || purchaseResult == null }
            ?.let { UserType.Entitled(user, purchase, purchaseResult, it) }
            ?: UserType.Unentitled(user, purchase)
    }

    /**
     * Runs under WorkManager with the input data scheduleSync writes, and builds its own Account
     * from the stored base URL rather than using the delegate's.
     */
    class UserTypeWorker<E>(context: Context, params: WorkerParameters) :
        CoroutineWorker(context, params) where E : Enum<E>, E : Account.Entitlement {

        override suspend fun doWork(): Result {
            if (!Network.getInstance().isConnected()) {
                Logger.w("Access: Network unavailable. Retrying user type sync worker.")
                // Retry hands the work back to WorkManager to run again under its backoff policy,
                // without counting as a failure.
                return Result.retry()
            }

            val inputData = inputData
            val clazzName = inputData.getString("entitlement_class_name") ?: return Result.failure()
            val entitlementClazz = Class.forName(clazzName)
            val baseUrl = inputData.getString("entitlement_base_url") ?: return Result.failure()
            val planId = inputData.getString("entitlement_plan_id")
            val token = inputData.getString("entitlement_token")
            // planId and token are both required; if either is missing or empty, the work fails
            // permanently.
            if (planId.isNullOrEmpty() || token.isNullOrEmpty()) {
                Logger.e("Access: Invalid input data for UserTypeWorker. planId or token is missing.")
                return Result.failure()
            }
            val accountController = Account.AccountFactory.create(baseUrl)
            val entitlements = fetchEntitlementsWithRetry(accountController, entitlementClazz, planId)
            // A null or empty result after all attempts fails the work, so WorkManager does not
            // run it again.
            return if (entitlements.isNullOrEmpty()) {
                Logger.e("Access: Max synchronisation reached. Failing permanently.")
                Result.failure()
            } else {
                Logger.i("Access: UserType update successful, entitlements count = ${entitlements.size}")
                Result.success()
            }
        }

        private suspend fun fetchEntitlementsWithRetry(
            accountController: Account,
            clazz: Class<*>,
            planId: String
        ): List<Account.Entitlement>? {
            var entitlements: List<Account.Entitlement>? = null
            // Up to four attempts with 3000 ms between them and none after the last, so a fully
            // failing run waits about nine seconds plus call time. Each attempt reads only the
            // first emission, and an exception is logged and counted as null.
            for (attempt in 1..4) {
                entitlements = runCatching {
                    @Suppress("UNCHECKED_CAST")
                    accountController.getEntitlements(clazz as Class<Nothing>, false, true, listOf(planId))
                        .firstOrNull()
                        ?.let { result -> result.getOrNull() as List<Account.Entitlement>? }
                }.onFailure {
                    Logger.i("Access: Entitlements attempt $attempt/4 failed with getEntitlements exception: $it")
                }.getOrNull()
                Logger.i("Access: Entitlements attempt $attempt/4, entitlements count = ${entitlements?.size}")
                if (entitlements?.isNotEmpty() == true) {
                    return entitlements
                }
                // Wait before the next attempt
                if (attempt < 4) delay(3000L.milliseconds)
            }
            // Reached only when every attempt gave null or an empty list; the last attempt's value
            // is returned.
            return entitlements
        }
    }

    companion object
}
