/*
 * A Kotlin function object that casts its argument to a List and returns the repository's
 * non-empty check on it.
 */
package unnamed;

import java.util.List;

import com.calbevel.ink.metro.puzzles.common.PuzzleRepositoryImpl;

import kotlin.jvm.functions.Function1;

public final class PuzzleListFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a List throws ClassCastException.
        return PuzzleRepositoryImpl.isNonEmptyItems((List) obj);
    }
}
