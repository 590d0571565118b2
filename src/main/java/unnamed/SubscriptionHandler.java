/*
 * A Function1 bound to one store that casts each event to PuzzleEvent and returns
 * CollectorFunction.collect for that store.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SubscriptionHandler implements Function1 {
   public final ArticleStateStore store;

   public SubscriptionHandler(ArticleStateStore store) {
      this.store = store;
   }

   @Override
   public final Object invoke(Object event) {
      return CollectorFunction.collect(this.store, (PuzzleEvent)event);
   }
}
