/*
 * Stores paywall meter rules and the start of the current meter window in shared preferences.
 * fetchMeterRules queries the GraphQL endpoint, saves the mapped rules under "meterRules" and
 * falls back to that saved copy on any error. The cached streams read the same key. The
 * meter-start stream resets "meter_count_start_time" to now whenever a parsed rule set shows that
 * its window has passed.
 */
package uicomponents.article.repository

import com.google.gson.reflect.TypeToken
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.core.utils.SharedPrefObjectPersister.RxFunction
import uicomponents.core.utils.SharedPrefObjectPersister.RxPredicate
import uicomponents.model.paywall.MeterRules
import au.com.obvelix.pubapps.article.data.rule.remote.dto.PaywallRulePayload
import unnamed.Logger
import io.reactivex.schedulers.Schedulers

class PaywallRuleRepository(
        private val api: Api,
        private val queryBuilder: QueryBuilder,
        private val sharedPrefObjectPersister: SharedPrefObjectPersister,
        private val environment: Environment
) : BasePaywallRuleRepository {

    override fun observeRules(any: Any?): Flow<MeterRules> {
        return getCachedRulesObservable()
                .asFlow()
    }

    /**
     * Errors from the request, from a null body or from saving all reach fallbackToCachedRules,
     * because each one surfaces inside the Rx chain.
     */
    override fun fetchMeterRules(): Single<MeterRules> =
            api.getPaywallRule(environment.getGraphQLEndpoint(), queryBuilder.paywallRuleQuery())
                    .map { response -> mapMeterRules(response) }
                    .onErrorResumeNext { error: Throwable -> return@onErrorResumeNext fallbackToCachedRules(error) }
                    .subscribeOn(Schedulers.io())

    override fun getMeterStartObservable(): Observable<Long> =
            meterStartObservable

    /**
     * Blank strings are dropped rather than parsed, so only non-blank rule JSON reaches gson.
     */
    override fun getCachedRulesObservable(): Observable<MeterRules> =
            sharedPrefObjectPersister.rxPreferences
                    .getString("meterRules")
                    .asObservable()
                    .filter(RxPredicate(NotBlankPredicate))
                    .map(RxFunction(MeterRulesJsonMapper(sharedPrefObjectPersister, object : TypeToken<MeterRules>() {}.type)))
                    .subscribeOn(Schedulers.io())

    /**
     * Each emitted rule set can rewrite the stored start time through checkMeterWindow.
     */
    private val meterStartObservable: Observable<Long> =
            getCachedRulesObservable()
                    .map { rules -> checkMeterWindow(rules) }

    private fun getMeterCountStartTime(): Long {
        // The first read creates the start time as now, so the read below finds a stored value.
        if(!sharedPrefObjectPersister.hasKey("meter_count_start_time")) {
            resetMeterCountStart()
        }

        return sharedPrefObjectPersister.gson.fromJson<Long>(
                sharedPrefObjectPersister.sharedPreferences.getString("meter_count_start_time", null),
                object: TypeToken<Long>() {}.type
        )
    }

    private fun mapMeterRules(response: GraphContainer<PaywallRulePayload>): MeterRules {

        // A null data field throws here and sends fetchMeterRules to the fallback.
        val newRules = MeterRules.mapFrom(response.data!!)
        sharedPrefObjectPersister.saveObject("meterRules", newRules)

        return newRules
    }

    // Falls back to the cached rules when the network request fails
    private fun fallbackToCachedRules(error: Throwable): Single<MeterRules> {
        Logger.e(error)
        // With nothing cached, the network error is passed on unchanged.
        return if (!sharedPrefObjectPersister.hasKey("meterRules")) {
            Single.error(error)
        } else {
            // Only the first stored value is used; a blank one fails as NoSuchElementException,
            // which replaces the network error.
            sharedPrefObjectPersister.rxPreferences
                    .getString("meterRules")
                    .asObservable()
                    .flatMap(RxFunction(BlankToErrorMapper))
                    .firstOrError()
                    .map(RxFunction(CachedRulesJsonMapper(sharedPrefObjectPersister, object : TypeToken<MeterRules>() {}.type)))
        }
    }

    // A period of 0 days never expires; a start time of 0 always counts as expired
    private fun isMeterWindowExpired(periodDays: Int): Boolean {
        if (periodDays == 0) return false

        // This read may store now when no start time exists, so a first check with a positive
        // period reports not expired.
        val meterStartTime = getMeterCountStartTime()
        if(meterStartTime == 0L) return true

        val now = DateTime.now(DateTimeZone.UTC).millis
        // The comparison is strict: with periodDays 7 and a start of 1,000 ms the window ends at
        // 604,801,000 ms, and only a later now counts as expired.
        return now > DateTime(meterStartTime, DateTimeZone.UTC).plusDays(periodDays).millis
    }

    /**
     * Overwrites the window start with the current UTC time in milliseconds.
     */
    private fun resetMeterCountStart() {
        sharedPrefObjectPersister.saveObject(
                "meter_count_start_time",
                DateTime.now(DateTimeZone.UTC).millis
        )
    }

    /**
     * An expired 30-day window therefore returns the current time instead of the old start.
     */
    private fun checkMeterWindow(meterRules: MeterRules): Long {
        if (isMeterWindowExpired(meterRules.periodDays)) {
            resetMeterCountStart()
        }
        return getMeterCountStartTime()
    }

    /**
     * A malformed string throws inside map and ends the cached stream with an error.
     */
    class MeterRulesJsonMapper(
            private val persister: SharedPrefObjectPersister,
            private val type: Type
    ) : (String) -> MeterRules {
        override fun invoke(json: String): MeterRules {
            return persister.gson.fromJson(json, type)
        }
    }

    /**
     * Same gson parse, used on the fallback path.
     */
    class CachedRulesJsonMapper(
            private val persister: SharedPrefObjectPersister,
            private val type: Type
    ) : (String) -> MeterRules {
        override fun invoke(json: String): MeterRules {
            return persister.gson.fromJson(json, type)
        }
    }

    /**
     * A blank cache becomes an error, so the fallback never parses empty JSON.
     */
    object BlankToErrorMapper : (String) -> Observable<String> {
        override fun invoke(possiblyBlankCache: String) =
                if (possiblyBlankCache.isNotBlank()) {
                    Observable.just(possiblyBlankCache)
                } else {
                    Observable.error(NoSuchElementException())
                }
    }

    /**
     * Used on the cached stream, where blanks are skipped rather than raised as errors.
     */
    object NotBlankPredicate : (String) -> Boolean {
        override fun invoke(possiblyBlankCache: String) = possiblyBlankCache.isNotBlank()
    }
}
