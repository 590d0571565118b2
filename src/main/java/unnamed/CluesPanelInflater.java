/*
 * Exposes CluesPanelFragment.createBinding as a stateless three-argument Kotlin function. The
 * arguments are cast to LayoutInflater, ViewGroup and Boolean in that order, so any other type
 * fails with ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CluesPanelFragment;

import kotlin.jvm.functions.Function3;

public final class CluesPanelInflater implements Function3 {
    public CluesPanelInflater() {
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return CluesPanelFragment.createBinding((LayoutInflater) obj, (ViewGroup) obj2, (Boolean) obj3);
    }
}
