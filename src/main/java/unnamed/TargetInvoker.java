/*
 * Function1 that casts its argument to EpisodeEmbedUiState and returns
 * CollectEpisodeTask.reduceFailure applied to the held ApiResponse and that state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TargetInvoker implements Function1 {
   public final ApiResponse target;

   public TargetInvoker(ApiResponse target) {
      super();
      this.target = target;
   }

   @Override
   public final Object invoke(Object state) {
      return CollectEpisodeTask.reduceFailure(this.target, (EpisodeEmbedUiState)state);
   }
}
