package uicomponents.core.repository

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import uicomponents.model.nuid.AdcResponse

/**
 * The reader's NUID and APID from the ADC service.
 */
interface NuidRepository {

    /**
     * The latest ADC answer; asks the service once when none has been had yet.
     */
    val adcDetails: Observable<AdcResponse>

    fun nuid(memberId: String? = null): Flow<String>

    fun apId(): Flow<String>

    /**
     * Asks the ADC service at [url] (the environment's when null) and returns the NUID, or null
     * when the service can't be reached.
     */
    suspend fun getNuid(memberId: String? = null, url: String? = null, clientId: String? = null): String?
}
