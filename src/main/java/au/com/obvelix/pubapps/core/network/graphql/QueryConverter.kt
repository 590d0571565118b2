/*
 * Turns a Retrofit string parameter into query text. Strings pass through unchanged. Otherwise the
 * map's "query" entry names an asset, whose text is read with whitespace runs collapsed and then
 * suffixed with "&variables=" and the map's variables.
 */
package au.com.obvelix.pubapps.core.network.graphql

import android.content.Context
import retrofit2.Converter

class QueryConverter(private val context: Context) : Converter<Any, String> {

    override fun convert(query: Any): String {
        if (query is String) return query
        return (query as Map<*, *>).run {

            val queryPath = this["query"] as String?
                ?: throw IllegalStateException("graph query path is missing")

            val queryText = try {
                // A missing or unreadable asset is reported as an error.
                context.assets.open(queryPath).bufferedReader().use { it.readText() }
            } catch (throwable: Throwable) {
                throw IllegalStateException("graph query asset could not be read: $queryPath", throwable)
            }

            // For example, "query {\n  a\n}" becomes "query { a }".
            queryText.replace("\\s+".toRegex(), " ") + "&variables=" + this["variables"] as String?
        }
    }
}
