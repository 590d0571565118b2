package unnamed

import au.com.obvelix.pubapps.feed.Feed
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment

internal class FeedAudienceLoader(environment: Environment) {
    /**
     * buildEndpoint ends in "/graphql", so stripping it leaves a base ending in
     * ".../content-audience/metro".
     */
    private val graphqlUrl = buildEndpoint(environment).stripGraphqlSuffix()

    private val feed = Feed
        .b(graphqlUrl)
        .apply { e(graphqlUrl) }

    fun buildEndpoint(environment: Environment): String
    {
        return "${environment.endpoint}api/content-audience/metro/graphql"
    }

    suspend fun fetchAudience() = feed.d(UiComponents.uicConfig.endpointFlavor).unwrap()

    private fun String.stripGraphqlSuffix(): String {
        return substringBeforeLast("/graphql")
    }
}
