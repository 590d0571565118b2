/*
 * Adapts a captured Function0 to Function1 by casting the argument to Integer and passing both to
 * IntegerCallbacks.invoke, returning its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerFunctionAdapter implements Function1 {
   public final Function0 function;

   public IntegerFunctionAdapter(Function0 function) {
      this.function = function;
   }

   public final Object invoke(Object value) {
      return IntegerCallbacks.invoke(this.function, (Integer)value);
   }
}
