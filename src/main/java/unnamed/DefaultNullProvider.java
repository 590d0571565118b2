/*
 * Singleton zero-argument fallback whose invoke returns null on every call, giving a default that
 * is absent rather than failing.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class DefaultNullProvider extends z98 implements Function0 {
   public static final DefaultNullProvider INSTANCE = new DefaultNullProvider();

   public DefaultNullProvider() {
      super(0);
   }

   @Override
   @Nullable
   public final Object invoke() {
      return null;
   }
}
