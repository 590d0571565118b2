/*
 * Function3 that captures a float and a state object and, on invoke, casts its three arguments to
 * a scope, a Composer and an Integer, then passes all five values to tr8.j.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class Function3Adapter2 implements Function3 {
   public final float value;
   public final jld state;

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      return tr8.j(this.value, this.state, (dmd)scope, (Composer)composer, (Integer)changed);
   }

   public Function3Adapter2(float value, jld state) {
      this.value = value;
      this.state = state;
   }
}
