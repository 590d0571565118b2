package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.network.NetworkUtilsKt;

import dagger.internal.Factory;

import okhttp3.Interceptor;

/**
 * Sends the app's user agent (app name, version and the system agent) with each call.
 */
public abstract class HeadersInterceptorFactory implements Factory<Interceptor> {
    public static Interceptor create(Context context) {
        String userAgent = NetworkUtilsKt.buildUserAgentDefaults(context, null, null, 3, null);
        return chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
