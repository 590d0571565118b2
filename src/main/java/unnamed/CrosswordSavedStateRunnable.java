/*
 * Holds a crossword fragment and a saved-state Bundle so that restoring the game duration can run
 * later. When run, it passes both to CrosswordGameFragment.restoreDurationForHost.
 */
package unnamed;

import android.os.Bundle;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordGameFragment;

public final class CrosswordSavedStateRunnable implements Runnable {
    public final CrosswordGameFragment fragment;

    public final Bundle savedState;

    public CrosswordSavedStateRunnable(CrosswordGameFragment crosswordGameFragment, Bundle bundle) {
        this.fragment = crosswordGameFragment;
        this.savedState = bundle;
    }

    @Override
    public final void run() {
        CrosswordGameFragment.restoreDurationForHost(this.fragment, this.savedState);
    }
}
