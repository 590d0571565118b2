/*
 * Wraps CrosswordFragment2.inflateBinding as a three-argument Kotlin function, casting the
 * arguments to LayoutInflater, ViewGroup and Boolean in that order and returning its result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordFragment2;

import kotlin.jvm.functions.Function3;

public final class CrosswordInflaterFunction implements Function3 {

    @Override
    public final Object invoke(Object inflater, Object parent, Object attachToParent) {
        return CrosswordFragment2.inflateBinding((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }
}
