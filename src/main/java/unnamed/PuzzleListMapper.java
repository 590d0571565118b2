/*
 * Kotlin one-argument function bound to a puzzles repository: each call casts its argument to a
 * List and hands it, with the repository, to the static mapCrosswordMetadataList, returning that
 * result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.PuzzlesRepositoryImpl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PuzzleListMapper implements Function1 {
    public final PuzzlesRepositoryImpl repository;

    public PuzzleListMapper(PuzzlesRepositoryImpl puzzlesRepositoryImpl) {
        this.repository = puzzlesRepositoryImpl;
    }

    @Override
    public final Object invoke(Object p0) {
        return PuzzlesRepositoryImpl.mapCrosswordMetadataList(this.repository, (List) p0);
    }
}
