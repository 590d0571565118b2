/*
 * Fetches ADC details, NUID and APID, and keeps the latest successful answer in a BehaviorSubject
 * that adcDetails, nuid, apId and getNuid all share. Every successful fetch is pushed into that
 * subject, and each request sends the NUID already held.
 */
package uicomponents.core.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.core.network.Environment
import uicomponents.core.repository.remote.Api
import uicomponents.model.nuid.AdcResponse

class NuidRepositoryImpl(
    private val api: Api,
    private val environment: Environment,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : NuidRepository {

    private val details = BehaviorSubject.create<AdcResponse>()

    private fun defaultUrl() = "${environment.endpoint}adc"

    /**
     * Absent arguments become empty strings, and the URL becomes the endpoint with "adc" appended
     * and no slash added.
     */
    private fun fetch(memberId: String?, url: String?, clientId: String?) =
        api.getAdcDetails(url ?: defaultUrl(), clientId ?: "", memberId ?: "", details.value?.nuid ?: "")
            .doOnSuccess { details.onNext(it) }

    override val adcDetails: Observable<AdcResponse> =
        Observable.defer {
            // With an answer held, the subject replays it and what follows. Otherwise this
            // subscription fetches: a failure gives one empty answer, and after a success the
            // subject's replay is skipped so that the answer is not emitted twice.
            if (details.hasValue()) details
            // An unreachable service gives an empty answer, so the readers of this stream go on.
            else fetch(null, null, null).onErrorReturnItem(AdcResponse(null, null)).subscribeOn(Schedulers.io())
                .toObservable().concatWith(Observable.defer { if (details.hasValue()) details.skip(1) else details })
        }

    override fun nuid(memberId: String?): Flow<String> = adcDetails.map { it.nuid ?: "" }.asFlow()

    override fun apId(): Flow<String> = adcDetails.asFlow().map { it.apid ?: "" }

    override suspend fun getNuid(memberId: String?, url: String?, clientId: String?): String? =
        withContext(ioDispatcher) {
            // Any failure of the call gives null; a success also updates the held answer.
            runCatching { fetch(memberId, url, clientId).await().nuid }.getOrNull()
        }
}
