/*
 * Wraps calls on a remote and an optional local ValidationSource in cold flows that each emit a
 * single AuthResult, and nothing runs until the flow is collected. Each method runs its source
 * call inside runCatching. On success it emits the returned value, and on failure it converts the
 * error with toAccountException and emits it as a failure. When local is null, the local-only
 * methods emit success with null or Unit and touch nothing.
 */
package unnamed

import au.com.obvelix.pubapps.account.validation.ValidationSource
import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.repository.ValidationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository for purchase receipts, backed by a remote and an optional local [ValidationSource].
 */
class ValidationRepositoryImpl(
    private val remote: ValidationSource,
    private val local: ValidationSource?
) : ValidationRepository {

    override fun observeReceipts(): Flow<AuthResult<Receipt.Status?>> = flow {
        // The success value is whatever clearReceipts returns, or null when there is no local
        // source.
        runCatching { local?.clearReceipts() }.map { emit(it.asSuccess()) }.onFailure { emit(it.toAccountException().asFailure()) }
    }

    override fun validatePurchase(purchaseInfo: Receipt): Flow<AuthResult<Pair<Receipt.Status, NewPrice?>>> = flow {
        runCatching { remote.saveReceipt(purchaseInfo) }.let {
            if (it.isSuccess) {
                // The entry pairs the remote status with an optional NewPrice, and its first
                // element drives the local status update.
                val entry = it.getOrThrow()

                // Update the local source, if any
                local?.validateReceipt(purchaseInfo)
                // These local calls sit outside runCatching, so an exception here escapes the flow
                // and the success below is never emitted.
                local?.updateStatus(entry.first)

                emit(entry.asSuccess())
            }

            // A Result is either a success or a failure, so exactly one of the two emits runs per
            // collection.
            it.exceptionOrNull()?.let {
                emit(it.toAccountException().asFailure())
            }
        }
    }

    override fun observeEntitlements(): Flow<AuthResult<Receipt?>> = flow {
        runCatching { local?.syncReceipts() }
            .let {
                if (it.isSuccess) {
                    emit(it.getOrNull().asSuccess())
                }

                it.exceptionOrNull()?.let {
                    emit(it.toAccountException().asFailure())
                }
            }
    }

    override fun observeByStatus(status: Receipt.Status?): Flow<AuthResult<Unit>> = flow {
        runCatching { local?.updateStatus(status) }
            .let {
                if (it.isSuccess) {
                    emit(Unit.asSuccess())
                }

                it.exceptionOrNull()?.let {
                    emit(it.toAccountException().asFailure())
                }
            }
    }

    override fun refreshReceipt(receipt: Receipt?): Flow<AuthResult<Unit>> = flow {
        runCatching { local?.validateReceipt(receipt) }
            .let {
                if (it.isSuccess) {
                    emit(Unit.asSuccess())
                }

                it.exceptionOrNull()?.let {
                    emit(it.toAccountException().asFailure())
                }
            }
    }

    override fun acknowledgePurchase(purchaseInfo: Receipt): Flow<AuthResult<LinkStatus>> = flow {

        runCatching { remote.deleteReceipt(purchaseInfo) }.let {
            if (it.isSuccess)
                // Emits the LinkStatus that deleteReceipt returns for this receipt.
                emit(it.getOrThrow().asSuccess())

            it.exceptionOrNull()?.let {
                emit(it.toAccountException().asFailure())
            }
        }
    }
}
