/*
 * Loads the app configuration, preferring the copy persisted under "appConfig" and falling back to
 * a GraphQL request when that read errors. Each successful cached read or remote fetch copies the
 * config's GraphQL service into the shared Environment, so later requests target it. A remote
 * fetch also updates the rules, the whitelist URLs, the brand URL and the force-WebView patterns,
 * then persists the whole response. Suspend and Flow variants wrap the Rx calls, and the suspend
 * ones run on the injected IO dispatcher.
 */
package uicomponents.homepage.repository

import com.google.gson.Gson
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.Payload
import uicomponents.model.Rules

class ConfigRepository(
        private val api: Api,
        private val queryBuilder: QueryBuilder,
        private val sharedPrefObjectPersister: SharedPrefObjectPersister,
        private val gson: Gson,
        private val environment: Environment,
        private val ioDispatcher: CoroutineDispatcher
) : BaseConfigRepository {

    /**
     * Starts at the default and is replaced only by fetchRemoteConfig, so a config served from
     * cache leaves the default rules in place.
     */
    override var rules: Rules = Rules.default

    /**
     * Read from storage when the key exists, otherwise empty, and every assignment writes through
     * to storage.
     */
    override var whitelistUrls: List<String> = if (sharedPrefObjectPersister.hasKey("whitelistUrls")) sharedPrefObjectPersister.readObject("whitelistUrls") else listOf()
        set(value) {
            field = value
            sharedPrefObjectPersister.saveObject("whitelistUrls", value)
        }

    // Reads always come from the persisted value; the setter only keeps the in-memory copy
    override var regexForceWebView: List<String>? = listOf()
        get() = sharedPrefObjectPersister.readObject<List<String>>("regexForceWebView")

    override fun fetchConfig(): Single<GraphContainer<Payload>> {
        // Any error from the cached read switches to the network fetch.
        return readCachedConfig().onErrorResumeNext { fetchFallbackConfig() }
    }

    /**
     * Suspends on ioDispatcher until the cached-or-remote Single emits, and rethrows its error if
     * it fails.
     */
    override suspend fun fetchConfigSuspend(failOnMinimum: Any?) = withContext(ioDispatcher) {
        fetchConfig().await()
    }

    override fun observeConfigFlow(failOnMinimum: Any?): Flow<GraphContainer<Payload>> {
        return observeConfig().asFlow()
    }

    override fun observeConfig(): Observable<GraphContainer<Payload>> {
        return sharedPrefObjectPersister.readObjectObservable<GraphContainer<Payload>>("appConfig")
                .doOnNext {
                    // Keep the environment's GraphQL service in sync with the stored config
                    environment.graphqlService = it!!.data!!.mobileAppConfig.config.graphqlService
                }
    }

    fun readCachedConfig(): Single<GraphContainer<Payload>> {
        return sharedPrefObjectPersister.readObjectSingleOrError<GraphContainer<Payload>>("appConfig")
                .doOnSuccess {
                    // Does the same sync as observeConfig, so a cached start points the
                    // environment at the stored service before any request is made.
                    environment.graphqlService = it!!.data!!.mobileAppConfig.config.graphqlService
                }
    }

    fun fetchFallbackConfig(): Single<GraphContainer<Payload>> {
        return fetchRemoteConfig()
    }

    override suspend fun fetchRemoteConfigSuspend(failOnMinimum: Any?) = withContext(ioDispatcher) {
        fetchRemoteConfig().await()

    }
    override fun fetchRemoteConfig(): Single<GraphContainer<Payload>> {
        // Sends the query file path and the JSON-encoded variables, built for the current env, to
        // the endpoint the environment provides.
        return api.getAppConfig(environment.getGraphQLEndpoint(), mapOf(
                "query" to "graphql/appconfig.gql",
                "variables" to gson.toJson(queryBuilder.appConfigQuery(environment.env).build().variables)
        )).map {
            rules = it.data!!.mobileAppConfig.config.rules
            // Brand URLs are placed before the other-brand URLs.
            val whitelistUrls = (it.data!!.mobileAppConfig.config.whiteUrls.brandUrls + it.data!!.mobileAppConfig.config.whiteUrls.otherBrandUrls).toList()
            // Stores the first brand URL, or an empty string when the brand list is empty.
            sharedPrefObjectPersister.saveObject("brandUrl", it.data!!.mobileAppConfig.config.whiteUrls.brandUrls.firstOrNull() ?: "")
            sharedPrefObjectPersister.saveObject("whitelistUrls", whitelistUrls)
            this.whitelistUrls = whitelistUrls
            // Patterns are saved only when present, so a null leaves the stored list in place, and
            // the getter reads that stored list rather than the assignment below.
            it.data!!.mobileAppConfig.config.whiteUrls.regexForceWebView?.also { regex ->
                sharedPrefObjectPersister.saveObject("regexForceWebView", regex)
            }
            regexForceWebView = it.data!!.mobileAppConfig.config.whiteUrls.regexForceWebView
            environment.graphqlService = it.data!!.mobileAppConfig.config.graphqlService
            return@map it
        }.map {
            sharedPrefObjectPersister.saveObject("appConfig", it)
            return@map it
        }
    }

    /**
     * Returns the stored identifier, or creates a random UUID once and stores it, so later calls
     * return the same value.
     */
    override fun getDeviceIdentifier(): String {
        return if (sharedPrefObjectPersister.hasKey("deviceIdentifier")) {
            sharedPrefObjectPersister.readObject("deviceIdentifier")
        } else {
            UUID.randomUUID().toString().also {
                sharedPrefObjectPersister.saveObject("deviceIdentifier", it)
            }
        }
    }
}
