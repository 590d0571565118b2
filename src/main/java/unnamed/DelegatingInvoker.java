/*
 * Wraps another no-argument function, so that invoking this one runs LazyInitKt.evaluate on the
 * delegate and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DelegatingInvoker implements Function0 {
   public final Function0 delegate;

    public DelegatingInvoker(Function0 delegate1) {
      delegate = delegate1;
   }

   @Override
   public final Object invoke() {
      return LazyInitKt.evaluate(delegate);
   }
}
