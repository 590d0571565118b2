/*
 * Fetches paywall packages from a remote GraphQL API and maps each returned item to its details,
 * while saving does nothing. Base URL resolution is delegated to the injected url source.
 */
package unnamed

import au.com.obvelix.pubapps.account.paywall.PaywallSource
import au.com.obvelix.pubapps.account.paywall.remote.PaywallApi
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.core.network.util.UrlSource

class RemotePaywallSource(
    private val urlSource: UrlSource,
    private val api: PaywallApi,
    private val appFlavor: String
): PaywallSource, UrlSource by urlSource {

    // This source keeps nothing, so the call does no work.
    override suspend fun savePackages(packages: List<PackageItem>) {
    }

    override suspend fun getPackages(
        brand: String,
        from: String
    ): List<PackageItem>? {

        // Sends the brand, a fixed ANDROID channel and the from value as query variables, with
        // from included only when it is not blank.
        val response = api.getPackages(
            Network.createUrl(resolveBaseUrl()),
            QueryBuilder().apply {
                putVariable("brand", resolveBrand(brand))
                putVariable("channel", "ANDROID")
                from?.takeIf { it.isNotBlank() }?.let { putVariable("from", it) }
            }
        )
        // On failure, the error body is logged and thrown; on success, a missing level anywhere in
        // the body yields null.
        return if (response.isSuccessful) {
            response.body()?.data?.packages?.items?.map { it.details }
        } else {
            val errorBody = response.errorBody()?.string()
            Logger.e(errorBody)
            throw RuntimeException(errorBody)
        }
    }

    /**
     * A blank or null brand falls back to the upper-cased app name, then to the app flavor.
     */
    private fun resolveBrand(brand: String?): String {
        return brand?.takeIf { it.isNotBlank() } ?: TestAppContextHolder.getAppContext()?.appName?.uppercase() ?: appFlavor
    }

}
