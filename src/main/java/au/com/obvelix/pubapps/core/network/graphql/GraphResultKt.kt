@file:JvmName("GraphResultKt")

package au.com.obvelix.pubapps.core.network.graphql

import retrofit2.Response
import unnamed.GraphErrors

/**
 * Retrieves the data from the GraphResult object after handing the result's
 * errors, if any, to [GraphErrors.throwError].
 *
 * @return the data object T on the result, or null if it does not exist
 */
fun <T> Response<GraphResult<T>>.getDataOrThrow(): T? {
    body()?.errors?.let { errors ->
        val iterator = errors.iterator()
        if (iterator.hasNext()) {
            GraphErrors.throwError(iterator.next())
            // Stops here even if throwError returns, so only the first error is handed over.
            throw NullPointerException()
        }
        // An empty, non-null errors list still calls throwError, with null.
        GraphErrors.throwError(null)
    }
    return body()?.data
}
