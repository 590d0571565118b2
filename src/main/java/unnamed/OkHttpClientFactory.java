/*
 * Builds the shared OkHttpClient with the session cookie jar and five interceptors.
 */
package unnamed;

import au.com.obvelix.pubapps.core.network.cookies.Cookies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The shared HTTP client: the session cookies and the interceptors, run in the order given.
 */
public abstract class OkHttpClientFactory implements Factory<OkHttpClient> {
    public static OkHttpClient create(Cookies cookies, Interceptor headersInterceptor, Interceptor connectivityInterceptor, Interceptor cacheInterceptor, Interceptor loggingInterceptor, Interceptor timingInterceptor) {
        // Interceptors added with addInterceptor see each request in this order and each response
        // in reverse, so moving one changes what the others see; for example, logging sees the
        // request as altered by the three before it.
        return Preconditions.checkNotNullFromProvides(new OkHttpClient.Builder()
                .cookieJar(cookies.getCookieJar())
                .addInterceptor(headersInterceptor)
                .addInterceptor(connectivityInterceptor)
                .addInterceptor(cacheInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(timingInterceptor)
                .build());
    }
}
