/*
 * Singleton zero-argument fallback whose invoke always throws IllegalStateException instead of
 * producing a GlanceId, so any use of this default fails at once.
 */
package unnamed;

import androidx.glance.GlanceId;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class DefaultGlanceIdProvider extends z98 implements Function0 {
   public static final DefaultGlanceIdProvider INSTANCE = new DefaultGlanceIdProvider();

   public DefaultGlanceIdProvider() {
      super(0);
   }

   @Override
   @NotNull
   public final GlanceId invoke() {
      throw new IllegalStateException("No default glance id");
   }
}
