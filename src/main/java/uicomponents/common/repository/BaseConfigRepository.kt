/*
 * Declares access to the back-end app config and the settings held from it: the rules, the
 * whitelist URLs and the regexForceWebView patterns can each be read and replaced. Fetching comes
 * both as an Rx Single and as a suspend call, and watching comes as an Observable or a Flow.
 */
package uicomponents.common.repository

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import uicomponents.model.Payload
import uicomponents.model.Rules

/**
 * The app config downloaded from the back end, with the settings kept from it.
 */
interface BaseConfigRepository {
    var rules: Rules
    var whitelistUrls: List<String>
    var regexForceWebView: List<String>?

    fun fetchConfig(): Single<GraphContainer<Payload>>

    suspend fun fetchConfigSuspend(failOnMinimum: Any? = null): GraphContainer<Payload>

    fun observeConfigFlow(failOnMinimum: Any? = null): Flow<GraphContainer<Payload>>

    fun observeConfig(): Observable<GraphContainer<Payload>>

    suspend fun fetchRemoteConfigSuspend(failOnMinimum: Any? = null): GraphContainer<Payload>

    fun fetchRemoteConfig(): Single<GraphContainer<Payload>>

    fun getDeviceIdentifier(): String
}
