/*
 * Builds a new HttpLoggingInterceptor on each call. It uses BODY when uicomponents.core's
 * BuildConfig.DEBUG is true and NONE otherwise, so it follows that module's flag.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import uicomponents.core.BuildConfig;

/**
 * Logs the HTTP traffic in debug builds only.
 */
public abstract class LoggingInterceptorFactory implements Factory<Interceptor> {
    public static Interceptor create() {
        return Preconditions.checkNotNullFromProvides(new HttpLoggingInterceptor().setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
    }
}
