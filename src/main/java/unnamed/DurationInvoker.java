/*
 * Zero-argument function whose invoke returns the result of Duration.createDefault() on every
 * call.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.model.Duration;

import kotlin.jvm.functions.Function0;

public final class DurationInvoker implements Function0 {
   @Override
   public final Object invoke() {
      return Duration.createDefault();
   }
}
