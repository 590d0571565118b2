/*
 * Reads the first emission of the latest purchase receipt and of the latest receipt status from
 * the validation repository and wraps them into one PurchaseResult.
 */
package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.account.validation.model.Receipt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal class PurchaseResultLoader(
    private val collector: FlowCollector<AuthResult<*>>,
    private val accountImpl: AccountImpl
) {
    suspend operator fun invoke(): AuthResult<*> {
        return try {
            // A missing status still yields success with a null status; only a missing purchase
            // becomes the handleAuthError result.
            val latestPurchase = accountImpl.validationRepository().latestPurchase().firstOrNull()
                ?.let { ResultUnwrapper.unwrap(it) } as Receipt?
            val latestStatus = accountImpl.validationRepository().latestStatus().firstOrNull()
                ?.let { ResultUnwrapper.unwrap(it) } as Receipt.Status?
            latestPurchase?.let { purchase ->
                ResultUnwrapper.success(
                    (PurchaseResult(purchase, latestStatus))
                )
            } ?: accountImpl.handleAuthError(RuntimeException("No purchase found."))
        } catch (e: Throwable) {
            // Any throwable from the reads is returned as a failure result rather than thrown.
            ResultUnwrapper.failure(e)
        }
    }
}
