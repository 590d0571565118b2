/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: each value received goes, with the
 * stored function, to CrosswordViewModel.invokeFunction.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ActionConsumer implements Consumer {
   public final Function1 action;

    public ActionConsumer(Function1 action1) {
      action = action1;
   }

   @Override
   public final void accept(Object value) {
      CrosswordViewModel.invokeFunction(action, value);
   }
}
