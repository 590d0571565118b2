/*
 * A Function0 that calls AccessManager.defaultScope() on every invoke and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier2 implements Function0 {
   @Override
   public final Object invoke() {
      return AccessManager.defaultScope();
   }
}
