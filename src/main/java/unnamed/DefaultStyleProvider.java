/*
 * Singleton zero-argument fallback whose invoke returns the shared StyleDefaults.DEFAULT instance
 * on every call, never a new object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class DefaultStyleProvider extends z98 implements Function0 {
   public static final DefaultStyleProvider INSTANCE = new DefaultStyleProvider();

   public DefaultStyleProvider() {
      super(0);
   }

   @Override
   @NotNull
   public final Style invoke() {
      return StyleDefaults.DEFAULT;
   }
}
