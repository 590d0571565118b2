/*
 * Immutable state-machine State that holds an enabled flag and a retry count, which may be null,
 * and exposes both through getters.
 */
package unnamed;

import com.snowplowanalytics.core.statemachine.State;

public final class TrackerState implements State {
   private final boolean enabled;
   private final Integer retryCount;

   public TrackerState(boolean enabled, Integer retryCount) {
      super();
      this.enabled = enabled;
      this.retryCount = retryCount;
   }

   public final Integer getRetryCount() {
      return this.retryCount;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }
}
