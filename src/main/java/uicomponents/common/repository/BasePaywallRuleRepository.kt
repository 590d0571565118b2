package uicomponents.common.repository

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import uicomponents.model.paywall.MeterRules

/**
 * The metering rules of the paywall (mobileAppClientPaywall), fetched and cached, and the start of
 * the current meter window.
 */
interface BasePaywallRuleRepository {
    fun observeRules(any: Any?): Flow<MeterRules>

    fun fetchMeterRules(): Single<MeterRules>

    fun getMeterStartObservable(): Observable<Long>

    fun getCachedRulesObservable(): Observable<MeterRules>
}
