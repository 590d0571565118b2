/*
 * Builds the query parameters for a GraphQL page request. The query text comes from an app asset,
 * and the JSON variables ask for 20 items after a cursor for a brand and navigation path.
 */
package au.com.obvelix.pubapps.feed.data.remote

import android.content.Context
import com.google.gson.Gson

internal class FeedQueryBuilder(
    private val context: Context,
    private val gson: Gson = Gson()
) {

    fun buildQuery(navPath: String, brand: String, nextPageCursor: String): Map<String, String> {
        val variables = mapOf(
            "first" to 20,
            "after" to nextPageCursor,
            "input" to mapOf(
                "brandKey" to brand,
                "renderName" to "app",
                "navigationPath" to navPath,
            )
        )
        // A missing or unreadable asset yields an empty query. Otherwise each run of whitespace,
        // newlines included, becomes one space, so the document travels as a single line.
        val query = runCatching {
            context.assets.open(PAGE_BY_NAVIGATION_PATH).bufferedReader().use { it.readText() }
        }
            .getOrNull()
            ?.replace("\\s+".toRegex(), " ")
            ?: ""
        return mapOf(
            "query" to query,
            "variables" to gson.toJson(variables)
        )
    }

    companion object {
        private const val PAGE_BY_NAVIGATION_PATH = "graphql/pageByNavigationPath.gql"
    }
}
