/*
 * Keeps the last receipt as JSON and the status as an enum name in a PreferencesStore.
 * validateReceipt writes the receipt and syncReceipts reads it back, while updateStatus writes the
 * status and clearReceipts reads it. saveReceipt and deleteReceipt return fixed results without
 * touching the store.
 */
package unnamed

import au.com.obvelix.pubapps.account.validation.ValidationSource
import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.Receipt.Status
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore

class PreferencesValidationSource(private val dataStore: PreferencesStore) : ValidationSource {

    /**
     * A missing or blank value gives null, and JSON that fails to parse also gives null instead of
     * throwing.
     */
    override suspend fun syncReceipts(): Receipt? =
        dataStore.get(LAST_RECEIPT, String::class.java)
            ?.takeIf { it.isNotBlank() }
            ?.runCatching { gson.fromJson(this, Receipt::class.java) }
            ?.getOrNull()

    /**
     * Missing, blank or unknown names all end as FAILED; valueOf is case-sensitive, so a stored
     * name like "xyz" is logged and replaced by FAILED.
     */
    override suspend fun clearReceipts(): Status? =
        dataStore.get(STATUS, String::class.java)
            ?.takeIf { it.isNotBlank() }
            ?.let { stored ->
                runCatching { Status.valueOf(stored) }
                    .onFailure {
                        Logger.d("Stored value '$stored' is not a valid ${Status::class.simpleName} enum constant. Returning default.")
                    }
                    .getOrNull()
            }
            ?: Status.FAILED

    // Keeps the recipient of the stored receipt with the same token when the new receipt has none.
    override suspend fun validateReceipt(receipt: Receipt?) {
        // Tokens match ignoring case, so "AbC" matches "abc"; a blank stored recipient becomes
        // null.
        val existingRecipient = syncReceipts()
            ?.takeIf { it.token.equals(receipt?.token ?: "", ignoreCase = true) }
            ?.recipient
            ?.takeIf { it.isNotBlank() }
        val updatedReceipt = receipt?.takeIf { it.recipient.isNullOrBlank() }
            ?.copy(recipient = existingRecipient) ?: receipt
        dataStore.updatePreference(LAST_RECEIPT, updatedReceipt)
    }

    override suspend fun updateStatus(status: Status?) {
        dataStore.updateEnumPreference(STATUS, status)
    }

    override suspend fun saveReceipt(receipt: Receipt) = Status.FAILED to null
    override suspend fun deleteReceipt(receipt: Receipt) = LinkStatus.Unknown

    private companion object {
        /**
         * Changing these keys would stop the reads from finding values written under the old ones.
         */
        private const val LAST_RECEIPT = "lastPurchase"
        private const val STATUS = "purchaseStatus"
    }
}
