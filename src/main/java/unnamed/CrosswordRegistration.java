/*
 * Creating an instance immediately reports the crossword's title, author and a timestamp derived
 * from its date to the puzzles service, so construction has a side effect.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.PuzzlesService;
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;

import kotlin.jvm.internal.Intrinsics;

public final class CrosswordRegistration extends StateBase {
    private final Crossword crossword;

    public CrosswordRegistration(Crossword crossword, PuzzlesService service) {
        Intrinsics.checkNotNullParameter(crossword, "crossword");
        Intrinsics.checkNotNullParameter(service, "service");
        this.crossword = crossword;
        // Must run after the crossword field is assigned, because createCrosswordInfo reads it; in
        // the reverse order the getters would be called on null.
        service.updatePuzzleInfo(createCrosswordInfo());
    }

    private final PuzzleTracking.PuzzleInfo createCrosswordInfo() {
        // Appends T00:00:00Z to the date text, which marks midnight UTC in ISO 8601 form when the
        // date is a plain year-month-day.
        return new PuzzleTracking.PuzzleInfo(this.crossword.getTitle(), this.crossword.getAuthor(), this.crossword.getDate() + "T00:00:00Z");
    }
}
