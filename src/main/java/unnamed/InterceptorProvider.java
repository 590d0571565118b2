/*
 * Supplies an OkHttp Interceptor from the InterceptorModule singleton, passing it through
 * ProvidePreconditions.checkProvidesNonNull before the cast.
 */
package unnamed;

import dagger.internal.Factory;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements Factory {

	public static Interceptor provideInterceptor() {
		return (Interceptor) ProvidePreconditions.checkProvidesNonNull(InterceptorModule.INSTANCE.provideInterceptor());
	}
}
