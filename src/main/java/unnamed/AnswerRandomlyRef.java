/*
 * Lets a Solver act as a one-argument Kotlin function: the Object entry point casts its argument
 * to Crossword, runs answerRandomly on the receiver cast to Solver, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.Solver;

import kotlin.jvm.functions.Function1;

final class AnswerRandomlyRef extends BoundFunctionRef implements Function1 {
    AnswerRandomlyRef(final Object object) {
        super(1, object, Solver.class, "answerRandomly", "answerRandomly(Lcom/calbevel/ink/metro/puzzles/crosswords/model/Crossword;)V", 0);
    }

    @Override public Object invoke(Object p0) {
        this.invoke((Crossword) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(Crossword p0) {
        ((Solver) this.receiver).answerRandomly(p0);
    }
}
