/*
 * Turns a pipeline input that holds an AuthResult of a PurchaseResult into a single triple of
 * purchase result, entitlements list and flag, on the given context. A failed purchase first
 * triggers a submit and a receipts call, and is then dropped.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.utils.pipeline.Stage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.AuthResult

/**
 * Resolves the entitlements for the [PurchaseResult] carried by the input and emits
 * them as a [Triple] of purchase result, entitlements list and flag.
 */
internal class SubscriptionStage(
    private val context: CoroutineContext,
    private val account: Account,
    private val clazz: Class<*>,
) : Stage<Any?, Triple<PurchaseResult?, List<*>, Boolean>> {

    /** @see SubscriptionStage */
    override fun process(
        input: Any?
    ): Flow<Triple<PurchaseResult?, List<*>, Boolean>> = flow {

        // A null input or null payload gives a null purchase result, and any other input type
        // throws ClassCastException.
        var purchaseResult: PurchaseResult? = (input as AuthResult<*>?)
            ?.let { it.getOrNull() as PurchaseResult? }

        val failed = purchaseResult?.status == Receipt.Status.FAILED

        if (failed) {
            // Only the first value is awaited, so each call completes before entitlements are
            // requested.
            account.submitPurchase(null).firstOrNull()

            account.getReceipts(null).firstOrNull()

            // The failed purchase is left out of the outcome.
            purchaseResult = null
        }

        // Without a purchase, the plan list is [null], not empty.
        val entitlementsFlow = account.getEntitlements(
            clazz,
            true,
            failed,
            listOf(purchaseResult?.receipt?.planId),
        )

        val stageOutcome = SubscriptionFlow(
            source = entitlementsFlow,
            purchaseResult = purchaseResult
        ).firstOrNull()

        // An entitlements flow that completes empty still yields one value.
        emit(stageOutcome ?: Triple(purchaseResult, emptyList<Any?>(), false))

    }.flowOn(context)
}
