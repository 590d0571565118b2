/*
 * Singleton zero-argument fallback whose invoke always throws IllegalStateException instead of
 * producing a Context, so any use of this default fails at once.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class DefaultContextProvider extends z98 implements Function0 {
   public static final DefaultContextProvider INSTANCE = new DefaultContextProvider();

   public DefaultContextProvider() {
      super(0);
   }

   @Override
   @NotNull
   public final Context invoke() {
      throw new IllegalStateException("No default context");
   }
}
