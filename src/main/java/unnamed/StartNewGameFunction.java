/*
 * Function reference bound to one CrosswordGameViewModel. When invoked with a Throwable, it calls
 * startGameWithNewState, which hands the error to the view model's load-error handling.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class StartNewGameFunction extends FunctionReferenceImpl implements Function1 {
   StartNewGameFunction(Object target) {
      super(1, target, CrosswordGameViewModel.class, "startGameWithNewState", "startGameWithNewState(Ljava/lang/Throwable;)V", 0);
   }

   /**
    * Bridges the untyped Function1 call to the typed overload after casting, and returns Unit
    * because the target returns void.
    */
   @Override
   public Object invoke(Object p1) {
      this.invoke((Throwable)p1);
      return Unit.INSTANCE;
   }

   public final void invoke(Throwable p0) {
      CrosswordGameViewModel.startGameWithNewState((CrosswordGameViewModel)this.receiver, p0);
   }
}
