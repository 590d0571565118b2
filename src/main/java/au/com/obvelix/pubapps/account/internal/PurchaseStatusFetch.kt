/*
 * Pairs the first entitlement value and the first receipt value from the validation repository
 * into a PurchaseResult. A missing purchase goes to handleAuthError, a missing status passes
 * through as null, and thrown exceptions become failures.
 */
package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import unnamed.AuthResult
import unnamed.asFailure
import unnamed.asSuccess
import unnamed.dataOrNull
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun AccountImpl.purchaseStatusFetch(): AuthResult<PurchaseResult> = runCatching {
    val purchase = this.validationRepository.observeEntitlements().firstOrNull()?.dataOrNull()
    val status = this.validationRepository.observeReceipts().firstOrNull()?.dataOrNull()

    purchase?.let { purchaseToValidate ->
        PurchaseResult(purchaseToValidate, status).asSuccess()
    } ?: handleAuthError(RuntimeException("No purchase found."))
}.getOrElse { it.asFailure() }
