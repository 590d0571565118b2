/*
 * Fetches member data from a remote API as a UserSource, with its base URL coming from the
 * delegated UrlSource. Each method builds a URL from resolveBaseUrl(), calls the api with a new
 * QueryBuilder, and on success reads the response body. On failure it logs and throws.
 */
package unnamed

import au.com.obvelix.pubapps.account.user.UserSource
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.remote.UserApi
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.core.network.util.UrlSource

internal class RemoteUserSource(urlSource: UrlSource, private val api: UserApi, private val packagePrefix: String) : UserSource, UrlSource by urlSource {

    /**
     * A missing body, data or member details yields null; checkNoError is called on the member
     * details before the profile is read.
     */
    override suspend fun loadProfile(): Profile? {
        val response = api.getMemberDetails(Network.createUrl(resolveBaseUrl()), QueryBuilder())
        if (response.isSuccessful) {
            return response.body()
                ?.data
                ?.memberDetails
                ?.apply { checkNoError() }
                ?.profile
        }
        // A failed response never returns: the error body text, possibly null, is logged and
        // becomes the exception message.
        val error = response.errorBody()?.string()
        Logger.e(error)
        throw RuntimeException(error)
    }

    override suspend fun getUserDetails(): UserDetails? {
        val response = api.getMemberAndSubscriptionDetails(Network.createUrl(resolveBaseUrl()), QueryBuilder())
        if (response.isSuccessful) {
            // checkNoError on the member details runs before anything is extracted from the body.
            response.body()?.run {
                data?.run {
                    memberDetails?.checkNoError()
                }
            }

            // A missing body, data or profile returns null rather than throwing.
            val data = response.body()?.data ?: return null
            val profile = data.memberDetails.profile ?: return null

            // The member's plans, and the entitlements they grant by name.
            val subscription = data.memberSubscriptionDetails
                ?.subscription

            // Plans and entitlements are null when subscription details are absent, and each
            // entitlement is wrapped in an Entitlement.
            return UserDetails(profile, subscription?.plans, subscription?.entitlements?.map { Entitlement(it) })
        }
        val error = response.errorBody()?.string()
        Logger.e(error)
        throw RuntimeException(error)
    }
}
