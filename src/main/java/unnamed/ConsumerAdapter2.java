/*
 * Adapts a Kotlin Function1 to an RxJava Consumer by passing the function and each accepted value
 * to RxCallbacks.invokeCallback.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter2 implements Consumer {
   public final Function1 action;

   public ConsumerAdapter2(Function1 action) {
      this.action = action;
   }

   @Override
   public final void accept(Object p0) {
      RxCallbacks.invokeCallback(this.action, p0);
   }
}
