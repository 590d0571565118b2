package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the account's GraphQL requests to the given endpoint; without one, they go where they were
 * addressed.
 */
class ApiEndpoint(private val endpoint: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = endpoint?.toHttpUrlOrNull()
        if (target == null || !request.url.encodedPath.endsWith("graphql")) return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(target).build())
    }
}
