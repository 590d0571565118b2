/*
 * Wraps a zero-argument function in a FunctionHolder and passes null as the holder's second
 * argument.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FunctionWrapper extends FunctionHolder {
   public FunctionWrapper(Function0 function) {
      super(function, null);
   }
}
