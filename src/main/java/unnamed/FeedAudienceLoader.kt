/*
 * Builds a content-audience GraphQL address from the environment endpoint, trims its trailing
 * "/graphql", creates a Feed on that base, and fetches it with the configured endpoint flavor.
 */
package unnamed

import au.com.obvelix.pubapps.feed.Feed
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment

class FeedAudienceLoader(environment: Environment) {
    /**
     * An endpoint "E/" gives "E/api/content-audience/metro", because the last "/graphql" and
     * everything after it are dropped.
     */
    private val graphqlUrl = buildEndpoint(environment).stripGraphqlSuffix()

    private val feed = Feed
        .createFeed(graphqlUrl)
        .apply { setBaseUrl(graphqlUrl) }

    fun buildEndpoint(environment: Environment): String
    {
        return "${environment.endpoint}api/content-audience/metro/graphql"
    }

    suspend fun fetchAudience() = feed.fetchFeed(UiComponents.uicConfig.endpointFlavor)

    private fun String.stripGraphqlSuffix(): String {
        return substringBeforeLast("/graphql")
    }
}
