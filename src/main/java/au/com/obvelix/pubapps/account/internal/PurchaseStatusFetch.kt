package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import unnamed.ApiResponse
import unnamed.authResult
import unnamed.dataOrNull
import unnamed.toErrorResponse
import kotlinx.coroutines.flow.firstOrNull

/**
 * A missing purchase becomes an auth error, while a missing status is passed on as null. Any
 * thrown exception becomes an error response.
 */
internal suspend fun AccountImpl.purchaseStatusFetch(): ApiResponse<PurchaseResult> = runCatching {
    val purchase = this.validationRepositoryOf().purchaseFlow().firstOrNull()?.dataOrNull()
    val status = this.validationRepositoryOf().purchaseStatusFlow().firstOrNull()?.dataOrNull()

    purchase?.let { purchaseToValidate ->
        PurchaseResult(purchaseToValidate, status).authResult()
    } ?: runHandleAuthError(RuntimeException("No purchase found."))
}.getOrElse { it.toErrorResponse() }
