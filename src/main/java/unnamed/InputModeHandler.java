/*
 * A Function1 that hands each selected InputMode to ControlsFragment.onInputModeSelected, together
 * with the fragment it was built with. It returns whatever that call returns.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.sudoku.ui.ControlsFragment;
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode;

import kotlin.jvm.functions.Function1;

public final class InputModeHandler implements Function1 {
    public final ControlsFragment fragment;

    public InputModeHandler(ControlsFragment controlsFragment) {
        this.fragment = controlsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an InputMode fails the cast with ClassCastException.
        return ControlsFragment.onInputModeSelected(this.fragment, (InputMode) obj);
    }
}
