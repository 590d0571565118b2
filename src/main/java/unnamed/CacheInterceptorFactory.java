package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * The graph's cache interceptor. It runs among the application interceptors, where OkHttp's own
 * cache step cannot (that one needs the raw network response), so calls pass through unchanged;
 * the shared client keeps no HTTP cache.
 */
public abstract class CacheInterceptorFactory implements Factory<Interceptor> {
    public static Interceptor create(Context context) {
        return Preconditions.checkNotNullFromProvides(chain -> chain.proceed(chain.request()));
    }
}
