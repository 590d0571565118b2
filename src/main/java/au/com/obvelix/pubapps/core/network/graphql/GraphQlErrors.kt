/*
 * Inspects GraphQL responses for errors using the shared gson instance. A non-empty top-level
 * errors list makes checkNoGraphQlError throw. Embedded errors are found by getError. It scans the
 * fields of the data object for the first object value that holds an "error" object, then parses
 * that as ErrorClass. The session-error and retry checks read that error's category and retryable
 * flag.
 */
package au.com.obvelix.pubapps.core.network.graphql

import io.github.wax911.library.model.body.GraphContainer
import okhttp3.Interceptor
import unnamed.Logger
import unnamed.gson

private const val GRAPHQL_ERROR = "GRAPHQL_ERROR"
private const val ERROR_FORBIDDEN = "FORBIDDEN"

@Throws(Exception::class)
internal fun <T> GraphContainer<T>.checkNoGraphQlError() {
    errors?.let {
        if (it.isNotEmpty()) {
            throw Exception(GRAPHQL_ERROR)
        }
    }
}

fun getEmbeddedSessionError(responseString: String): String? {
    try {
        return getEmbeddedSessionError(
            gson.fromJson(responseString, GraphContainer::class.java)!!
        )
    } catch (e: Throwable) {
        Logger.error(e, "Corrupted error response from api call: $responseString")
        // The raw response is logged and the exception is rethrown, so callers still see the
        // failure.
        throw e
    }
}

private fun getError(responseData: GraphContainer<*>): ErrorClass? {
    // Data that is null or not a JSON object makes asJsonObject throw, and runCatching turns that
    // into null.
    val dataJson = runCatching {
        gson.toJsonTree(responseData.data).asJsonObject
    }.getOrNull()
    return dataJson?.entrySet()
        ?.filter { it.value.isJsonObject }
        ?.map { it.value.asJsonObject }
        ?.firstOrNull { it.get("error")?.isJsonObject == true }
        ?.run { gson.fromJson(getAsJsonObject("error"), ErrorClass::class.java) }
}

internal fun isGraphQLRequest(chain: Interceptor.Chain): Boolean {
    // Elvis binds tighter than ==. A request with no body or content type therefore compares ""
    // and yields false, while "application/graphql" matches.
    return chain.request().body?.contentType()?.subtype ?: "" == "graphql"
}

internal fun isRetryableError(responseString: String): Boolean {
    val error = getError(gson.fromJson(responseString, GraphContainer::class.java)!!)
    // A missing error or a missing retryable flag both count as not retryable.
    return error?.errorType?.retryable ?: false
}

private fun getEmbeddedSessionError(responseData: GraphContainer<*>): String? {
    return getError(responseData)?.errorType?.errorCategory
}
