/*
 * Returns a new TracingConfig.Builder on each call, with nothing shared between callers.
 */
package unnamed;

import android.webkit.TracingConfig;

public abstract class TracingConfigFactory {
   public static TracingConfig.Builder newBuilder() {
      return new TracingConfig.Builder();
   }
}
