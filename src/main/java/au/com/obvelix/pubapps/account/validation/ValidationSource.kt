package au.com.obvelix.pubapps.account.validation

import android.content.Context

import au.com.obvelix.pubapps.account.internal.AccountApi
import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.remote.ValidationApi
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import au.com.obvelix.pubapps.core.utils.data.DataSource

import unnamed.PreferenceStore
import unnamed.PreferencesValidationSource
import unnamed.ValidationRepository2

/**
 * Receipt validation contract shared by the preferences-backed and remote sources that the factory
 * below builds.
 */
interface ValidationSource : DataSource {

    /**
     * Validates receipts against the remote purchase verification service and stores responses
     */
    suspend fun syncReceipts(): Receipt?

    /**
     * Clears all receipts from the local store
     */
    suspend fun clearReceipts(): Receipt.Status?

    /**
     * Attempt to validate a receipt against the remote purchase verification service and stores the response
     */
    suspend fun validateReceipt(receipt: Receipt?)

    /**
     * Unlike syncReceipts and clearReceipts, these act on a single status or receipt.
     */
    suspend fun updateStatus(status: Receipt.Status?)

    suspend fun saveReceipt(receipt: Receipt): Pair<Receipt.Status, NewPrice?>

    suspend fun deleteReceipt(receipt: Receipt): LinkStatus

    /**
     * Factory for preferences / network validation source instances.
     */
    companion object ValidationSourceFactory {
        /**
         * Creates a preferences validation source.
         */
        fun createPreferencesSource(context: Context,
                                    dataStore: PreferencesStore = PreferenceStore.create(context, "validation")): ValidationSource {
            // Without an explicit store, one named "validation" is created from the context.
            return PreferencesValidationSource(dataStore)
        }

        /**
         * Creates a network validation source instance.
         */
        fun createRemoteSource(context: Context,
                               urlSource: UrlSource,
                               merlinEndpoint: String? = null,
                               api: ValidationApi? = null): ValidationSource {
            // A supplied api is used as is. Otherwise one is built from the context and the supplied
            // endpoint, or the URL source's resolved base URL when no endpoint is given.
            return ValidationRepository2(urlSource, api ?: AccountApi.createApi(context, merlinEndpoint ?: urlSource.resolveBaseUrl()))
        }
    }
}
