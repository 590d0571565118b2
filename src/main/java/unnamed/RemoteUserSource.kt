package unnamed

import au.com.obvelix.pubapps.account.user.UserSource
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.remote.UserApi
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.core.network.util.UrlSource

internal class RemoteUserSource(urlSource: UrlSource, private val api: UserApi) : UserSource, UrlSource by urlSource {

    /**
     * Null when body, data or memberDetails is absent; checkNoError runs on memberDetails before
     * profile is read.
     */
    override suspend fun fetchUser(): Profile? {
        val response = api.getMemberDetails(Network.client(graphUrl), QueryBuilder())
        if (response.isSuccessful) {
            return response.body()
                ?.data
                ?.memberDetails
                ?.apply { checkNoError() }
                ?.profile
        }
        // A null error body makes the logged value and exception message null.
        val error = response.errorBody()?.string()
        ErrorLogger.log(error)
        throw RuntimeException(error)
    }

    override suspend fun getCurrentUser(): UserDetails? {
        val response = api.getMemberAndSubscriptionDetails(Network.client(graphUrl), QueryBuilder())
        if (response.isSuccessful) {
            // Runs checkNoError before any field is extracted, so member errors surface first.
            response.body()?.run {
                data?.run {
                    memberDetails?.checkNoError()
                }
            }

            val data = response.body()?.data ?: return null
            // A missing profile yields null even when subscription data exists.
            val profile = data.memberDetails.profile ?: return null

            // Providers with no name are dropped; this one list is attached to every subscription
            // node.
            val providers = data.memberExternalSubscriptionProviders?.providers?.let { list ->
                list.mapNotNull { it.name }
            }
            val subscription = data.memberSubscriptionDetails
                ?.subscription
                ?.nodes
                ?.map { deps ->
                    Subscription(
                        node = deps,
                        externalSubscriptionProviders = providers
                    )
                }

            val businesses = data.memberSubscriptionDetails
                ?.subscription
                ?.businesses

            return UserDetails(profile, businesses, subscription)
        }
        val error = response.errorBody()?.string()
        ErrorLogger.log(error)
        throw RuntimeException(error)
    }
}
