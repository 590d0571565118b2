/*
 * Casts its three arguments to a LayoutInflater, a ViewGroup and a Boolean and passes them to
 * SudokuFragment.p2. A mismatched argument type fails the cast.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuFragment;

import kotlin.jvm.functions.Function3;

public final class SudokuInflater implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return SudokuFragment.p2((LayoutInflater) obj, (ViewGroup) obj2, ((Boolean) obj3).booleanValue());
    }
}
