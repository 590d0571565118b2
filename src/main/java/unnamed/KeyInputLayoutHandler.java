/*
 * Adapts KeyInputLayout.isActiveView into a one-argument function for the held layout; invoke
 * casts its argument to View, so any other type throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout;

import kotlin.jvm.functions.Function1;

public final class KeyInputLayoutHandler implements Function1 {
    public final KeyInputLayout keyInputLayout;

    public KeyInputLayoutHandler(KeyInputLayout keyInputLayout) {
        this.keyInputLayout = keyInputLayout;
    }

    @Override
    public final Object invoke(Object obj) {
        return KeyInputLayout.isActiveView(this.keyInputLayout, (View) obj);
    }
}
