/*
 * Declares the receipt validation operations, each returning a Flow of AuthResult, and a factory
 * that builds the implementation from a remote and a local ValidationSource.
 */
package au.com.obvelix.pubapps.account.validation.repository

import au.com.obvelix.pubapps.account.validation.ValidationSource
import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.ValidationRepositoryImpl

interface ValidationRepository {

    fun observeReceipts(): Flow<AuthResult<Receipt.Status?>>
    /**
     * Emits a non-null status paired with a NewPrice that may be null.
     */
    fun validatePurchase(purchaseInfo: Receipt): Flow<AuthResult<Pair<Receipt.Status, NewPrice?>>>
    fun observeEntitlements(): Flow<AuthResult<Receipt?>>
    fun observeByStatus(status: Receipt.Status?): Flow<AuthResult<Unit>>
    fun refreshReceipt(receipt: Receipt?): Flow<AuthResult<Unit>>
    fun acknowledgePurchase(purchaseInfo: Receipt): Flow<AuthResult<LinkStatus>>

    companion object {
        // Passes the two sources to ValidationRepositoryImpl in remote, local order.
        fun create(
            remote: ValidationSource,
            local: ValidationSource
        ): ValidationRepository = ValidationRepositoryImpl(remote, local)
    }
}
