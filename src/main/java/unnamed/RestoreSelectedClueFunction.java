/*
 * Function1 bound to a CrosswordEventModel receiver. It casts its argument to Crossword and
 * forwards it through restoreClueOn to restoreSelectedClue, which emits the crossword's selected
 * or first clue.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;

import kotlin.jvm.functions.Function1;

public final class RestoreSelectedClueFunction extends bd6 implements Function1 {
   @Override
   public Object invoke(Object crossword) {
      this.invoke((Crossword)crossword);
      return oqh.a;
   }

   public final void invoke(Crossword p0) {
      ny7.i(p0, "p0");
      CrosswordEventModel.restoreClueOn((CrosswordEventModel)this.receiver, p0);
   }

   public RestoreSelectedClueFunction(Object target) {
      super(1, target, CrosswordEventModel.class, "restoreSelectedClue",
            "restoreSelectedClue(Lcom/calbevel/ink/metro/puzzles/crosswords/model/Crossword;)V", 0);
   }
}
