/*
 * Holds two functions and returns them as a TwoWayConverter: a() gives convertTo and b() gives
 * convertFrom.
 */
package unnamed;

import androidx.compose.animation.core.TwoWayConverter;

import kotlin.jvm.functions.Function1;

final class FunctionTwoWayConverter implements TwoWayConverter {
   private final Function1 convertFrom;
   private final Function1 convertTo;

   /**
    * Takes convertTo first and convertFrom second; swapping them reverses the conversion.
    */
   public FunctionTwoWayConverter(Function1 convertTo, Function1 convertFrom) {
      this.convertTo = convertTo;
      this.convertFrom = convertFrom;
   }

   @Override
   public Function1 a() {
      return this.convertTo;
   }

   @Override
   public Function1 b() {
      return this.convertFrom;
   }
}
