package com.moengage.campaigns.core.internal.repository.local

import androidx.annotation.RestrictTo
import com.moengage.core.exceptions.InvalidEncryptionKeyException
import org.json.JSONException
import unnamed.ClickMeta
import unnamed.RequestConfig

/**
 * @suppress
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface LocalRepository {

    fun updateIdentifiers(identifiers: Map<String, String>)

    /**
     * Kotlin does not force handling, but callers must expect both JSONException and
     * InvalidEncryptionKeyException.
     */
    @Throws(JSONException::class, InvalidEncryptionKeyException::class)
    fun getCampaignPayload(): RequestConfig

    /**
     * Nullable; callers must handle having no sync token.
     */
    fun getSyncToken(): String?

    fun setLastSyncTime(time: Long)

    fun getCampaignTag(): String

    /**
     * Saves the click meta data and returns the id of the inserted row.
     */
    fun insertClickMeta(clickMeta: ClickMeta): Long

    fun updateClickStatus(clickMeta: ClickMeta): Int

    /**
     * @param id The campaign Id
     */
    fun deleteCampaign(id: Int): Int

    /**
     * Get campaigns for syncing.
     * @param batchSize Total number of campaigns to fetch.
     */
    fun getPendingCampaigns(batchSize: Int): List<Any>

    fun deleteExpiredCampaigns()

    fun isDataSynced(): Boolean

    fun clearCampaigns()
}
