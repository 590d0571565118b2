/*
 * Function reference object that binds one CrosswordGameViewModel as its receiver. When invoked
 * with a saved game, it calls the view model's static restoreGameState on that receiver. The super
 * call records arity 1, the receiver, the owner class, the method name and its JVM signature.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class RestoreStateFunction extends FunctionReferenceImpl implements Function1 {
   RestoreStateFunction(Object target) {
      super(1, target, CrosswordGameViewModel.class, "restoreGameState", "restoreGameState(Lcom/calbevel/ink/metro/puzzles/crosswords/model/CrosswordSavedGame;)V", 0);
   }

   public final void restoreState(CrosswordSavedGame p0) {
      CrosswordGameViewModel.restoreGameState((CrosswordGameViewModel)this.receiver, p0);
   }

   /**
    * Casts the argument to CrosswordSavedGame, so any other type throws ClassCastException;
    * returns Unit because the target returns void.
    */
   @Override
   public Object invoke(Object p1) {
      this.restoreState((CrosswordSavedGame)p1);
      return Unit.INSTANCE;
   }
}
