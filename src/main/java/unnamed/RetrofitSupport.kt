@file:JvmName("RetrofitSupport")

package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.network.cookies.Cookies
import au.com.obvelix.pubapps.core.network.graphql.ConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Sets up a library's Retrofit builder: the base URL, a client holding the session cookies and the
 * given interceptors in order, the timeout, and the GraphQL converters.
 */
fun Retrofit.Builder.configure(
    baseUrl: String,
    context: Context,
    cookies: Cookies,
    vararg interceptors: Interceptor,
    timeoutSeconds: Long = 30L
): Retrofit.Builder {
    val client = OkHttpClient.Builder()
        .cookieJar(cookies.getCookieJar())
        .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
    interceptors.forEach { client.addInterceptor(it) }
    return baseUrl("${baseUrl.trimEnd('/')}/")
        .client(client.build())
        .addConverterFactory(ConverterFactory.create(gson, context))
}
