package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A no-argument function that, when invoked, hands its delegate to DeferredCallSupport.run and
 * returns that result.
 */
public final class DeferredCall implements Function0 {

   public final Function0 delegate;

   public DeferredCall(Function0 delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object invoke() {
      return DeferredCallSupport.run(this.delegate);
   }
}
