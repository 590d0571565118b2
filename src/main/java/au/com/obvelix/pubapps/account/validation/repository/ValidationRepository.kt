package au.com.obvelix.pubapps.account.validation.repository

import au.com.obvelix.pubapps.account.validation.ValidationSource
import au.com.obvelix.pubapps.account.validation.model.Receipt
import kotlinx.coroutines.flow.Flow
import unnamed.ValidationRepositoryImpl

/**
 * Contract for reading, validating, refreshing and acknowledging receipts, with each result
 * delivered as a Flow.
 */
internal interface ValidationRepository {

    fun observeReceipts(): Flow<Receipt?>
    fun validatePurchase(purchaseInfo: Receipt): Flow<Receipt?>
    fun observeEntitlements(): Flow<List<Receipt>>
    fun observeByStatus(status: Receipt.Status): Flow<List<Receipt>>
    fun refreshReceipt(receipt: Receipt): Flow<Receipt?>
    fun acknowledgePurchase(purchaseInfo: Receipt): Flow<Unit?>

    companion object {
        // Both sources have the same type, so swapped arguments still compile. Pass the remote
        // source first, then the local one.
        fun create(
            remote: ValidationSource,
            local: ValidationSource
        ): ValidationRepository = ValidationRepositoryImpl(remote, local)
    }
}
