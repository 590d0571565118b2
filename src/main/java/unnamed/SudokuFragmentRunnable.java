/*
 * Runnable that, each time it runs, calls SudokuFragment.removeBlur on the fragment passed to its
 * constructor.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuFragment;

public final class SudokuFragmentRunnable implements Runnable {

    public final SudokuFragment fragment;

    public SudokuFragmentRunnable(SudokuFragment sudokuFragment) {
        this.fragment = sudokuFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SudokuFragment.removeBlur(this.fragment);
    }
}
