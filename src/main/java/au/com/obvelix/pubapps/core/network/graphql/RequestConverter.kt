/*
 * Builds the Retrofit request body for a GraphQL call. It reads the query text from the asset file
 * named by the method's GraphQuery annotation and sets it on the container's builder. It then
 * strips null variables and serialises the result with Gson.
 */
package au.com.obvelix.pubapps.core.network.graphql

import android.content.Context
import com.google.gson.Gson
import io.github.wax911.library.model.request.QueryContainerBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

class RequestConverter(
    private val context: Context,
    private val gson: Gson,
    private val methodAnnotations: Array<out Annotation>
) : Converter<QueryBuilder, RequestBody> {

    override fun convert(container: QueryBuilder): RequestBody {
        // The service method must carry a GraphQuery annotation, or the cast of null fails before
        // any asset is read.
        val query = methodAnnotations.firstOrNull { it is GraphQuery } as GraphQuery

        val queryContainerBuilder: QueryContainerBuilder = container.builder
        // A missing or unreadable query file fails the conversion
        val queryText = runCatching {
            context.assets.open("graphql/${query.value}.gql").bufferedReader().use { it.readText() }
        }.getOrThrow()
        queryContainerBuilder.setQuery(queryText)

        val queryContainer = queryContainerBuilder.build()
        queryContainer.apply {
            // Variables with null values are removed from the map before serialisation.
            variables.values.removeAll { it == null }
        }
        val graphQlQuery = gson.toJson(queryContainer)
        return graphQlQuery.toRequestBody("application/graphql".toMediaType())
    }
}
