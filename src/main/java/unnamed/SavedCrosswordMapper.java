/*
 * Maps a SavedCrossword to what CrosswordEventModel.crosswordFromSaved builds from it; an argument
 * of any other type throws ClassCastException.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword;

import kotlin.jvm.functions.Function1;

public final class SavedCrosswordMapper implements Function1 {
    @Override
    public final Object invoke(Object savedCrossword) {
        return CrosswordEventModel.crosswordFromSaved((SavedCrossword) savedCrossword);
    }
}
