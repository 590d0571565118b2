/*
 * Lets a Kotlin one-argument function act as an RxJava Consumer. Each accepted value is passed,
 * together with the function, to FunctionInvoker.invokeFunctionSafely.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter3 implements Consumer {
   public final Function1 function;

   public ConsumerAdapter3(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      FunctionInvoker.invokeFunctionSafely(this.function, value);
   }
}
