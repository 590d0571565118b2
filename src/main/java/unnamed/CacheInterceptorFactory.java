package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.internal.cache.CacheInterceptor;

/**
 * Answers calls from the HTTP cache in the app's cache folder as the responses' cache headers allow.
 */
public abstract class CacheInterceptorFactory implements Factory<Interceptor> {
    public static Interceptor create(Context context) {
        return Preconditions.checkNotNullFromProvides(new CacheInterceptor(new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024)));
    }
}
