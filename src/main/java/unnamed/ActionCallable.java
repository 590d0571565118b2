/*
 * Wraps one crosswords load as a Callable: call invokes PuzzlesRepositoryImpl's static
 * loadCrosswordGameOrFallback with the stored repository and index, so any executor can run that
 * load.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.PuzzlesRepositoryImpl;

import java.util.concurrent.Callable;

public final class ActionCallable implements Callable {

    public final int index;

    public final PuzzlesRepositoryImpl source;

    public ActionCallable(PuzzlesRepositoryImpl puzzlesRepositoryImpl, int i) {
        this.source = puzzlesRepositoryImpl;
        this.index = i;
    }

    @Override
    public final Object call() {
        return PuzzlesRepositoryImpl.loadCrosswordGameOrFallback(this.source, this.index);
    }
}
