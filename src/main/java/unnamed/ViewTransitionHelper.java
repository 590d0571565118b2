/*
 * Abstract contract for a transition helper: capture values, list transition property names, and
 * start a transition on a scene, returning a long.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public abstract class ViewTransitionHelper {
    public abstract void captureValues(CapturedTransitionValues values);

    public abstract String[] getTransitionProperties();

    public abstract long startTransition(ViewGroup scene, Transition transition, CapturedTransitionValues viewTransitionValues, CapturedTransitionValues changedView);
}
