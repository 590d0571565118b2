package unnamed;

import com.instabug.library.apmokhttplogger.InstabugAPMOkhttpInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Times each HTTP call for Instabug's network performance monitoring.
 */
public abstract class TimingInterceptorFactory implements Factory<Interceptor> {
    public static Interceptor create() {
        return Preconditions.checkNotNullFromProvides(new InstabugAPMOkhttpInterceptor());
    }
}
