/*
 * Kotlin three-argument function that casts its arguments to LayoutInflater, ViewGroup and Boolean
 * and delegates to IndexFragment.inflateBinding; arguments of other types throw
 * ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;

import kotlin.jvm.functions.Function3;

public final class IndexFragmentFactory implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return IndexFragment.inflateBinding((LayoutInflater) obj, (ViewGroup) obj2, (Boolean) obj3);
    }
}
