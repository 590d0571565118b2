/*
 * A Dagger factory helper whose result is dk9.a.g() passed through Preconditions.c and cast to
 * Interceptor.
 */
package unnamed;

import dagger.internal.Factory;

import okhttp3.Interceptor;

public abstract class InterceptorProvider2 implements Factory {
   public static Interceptor provideInterceptor() {
      return (Interceptor)Preconditions.c(dk9.a.g());
   }
}
