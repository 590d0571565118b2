/*
 * A Function1 that casts its argument to MappedValue and returns ValueMapping.map of it; any other
 * argument type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function1 {
   @Override
   public final Object invoke(Object item) {
      return ValueMapping.map((MappedValue) item);
   }
}
