/*
 * Singleton zero-argument fallback for a size value; invoke calls sizeUnavailable, which always
 * throws IllegalStateException, so the result is never built.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultSizeProvider extends z98 implements Function0 {
   public static final DefaultSizeProvider INSTANCE = new DefaultSizeProvider();

   public DefaultSizeProvider() {
      super(0);
   }

   public final long sizeUnavailable() {
      throw new IllegalStateException("No default size");
   }

   @Override
   public Object invoke() {
      return androidx.compose.ui.unit.b.c(this.sizeUnavailable());
   }
}
