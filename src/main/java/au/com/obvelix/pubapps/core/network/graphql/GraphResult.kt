package au.com.obvelix.pubapps.core.network.graphql

import retrofit2.Response
import unnamed.GraphErrors

data class GraphResult<T>(val data: T?, val errors: List<Any>?)

/**
 * A null errors list throws nothing. An empty list hands on null. Otherwise only the first error
 * is handed to GraphErrors.throwError.
 */
fun <T> Response<GraphResult<T>>.getDataOrThrow(): T? {
    body()?.errors?.let { errors ->
        val iterator = errors.iterator()
        if (iterator.hasNext()) {
            GraphErrors.throwError(iterator.next())
            throw NullPointerException()
        }
        GraphErrors.throwError(null)
    }
    return body()?.data
}
