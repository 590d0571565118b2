/*
 * Two-argument function that holds one packed long color and, on each call, passes it with the
 * Composer and the Integer changed value to PauseIconKt.pauseIconLambda, returning that call's
 * result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ColorComposeFunction implements Function2 {
   public final long color;
   public ColorComposeFunction(long color) {
      this.color = color;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      return PauseIconKt.pauseIconLambda(this.color, (Composer)composer, (Integer)changed);
   }
}
