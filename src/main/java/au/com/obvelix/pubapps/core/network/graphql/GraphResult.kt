package au.com.obvelix.pubapps.core.network.graphql

import retrofit2.Response
import unnamed.ListenerNotifier

data class GraphResult<T>(val data: T?, val errors: List<Any>?)

/**
 * A null errors list notifies nobody. An empty list notifies null. Otherwise only the first error
 * is passed on before throwing.
 */
fun <T> Response<GraphResult<T>>.getDataOrThrow(): T? {
    body()?.errors?.let { errors ->
        val iterator = errors.iterator()
        if (iterator.hasNext()) {
            ListenerNotifier.notifyListeners(iterator.next())
            throw NullPointerException()
        }
        ListenerNotifier.notifyListeners(null)
    }
    return body()?.data
}
