/*
 * Passes window insets down a view tree one view at a time. For each view it installs a temporary
 * listener that records what the view, or a listener stored in its tags, makes of the insets. That
 * listener returns consumed insets, so the framework's own dispatch does not pass them to
 * children. The helper then restores a listener and recurses into each child with the recorded
 * insets unless they were consumed. The remaining methods are thin wrappers over ViewGroup layout
 * mode and transition-group queries.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsHelper {
    public static final WindowInsets emptyInsets = WindowInsetsCompat.CONSUMED.toWindowInsets();
    public static boolean debugEnabled = false;

    public static WindowInsets dispatchInsets(View v, WindowInsets insets) {
        // A listener under the first tag takes precedence over one under the second.
        Object listenerA = v.getTag(ViewTagIds.tag_on_apply_window_listener);
        Object listenerB = v.getTag(ViewTagIds.tag_window_insets_animation_callback);
        final View.OnApplyWindowInsetsListener currentListener;
        if (listenerA instanceof View.OnApplyWindowInsetsListener) {
            currentListener = (View.OnApplyWindowInsetsListener) listenerA;
        } else if (listenerB instanceof View.OnApplyWindowInsetsListener) {
            currentListener = (View.OnApplyWindowInsetsListener) listenerB;
        } else {
            currentListener = null;
        }

        // One-element array so the lambda below can store its result in an effectively final
        // holder.
        WindowInsets[] dispatchedResult = new WindowInsets[1];

        // Capture the insets the view produces and stop the framework from passing them on
        v.setOnApplyWindowInsetsListener((view, windowInsets) -> {
            dispatchedResult[0] = (currentListener != null) ? currentListener.onApplyWindowInsets(view, windowInsets) : view.onApplyWindowInsets(windowInsets);
            return emptyInsets;
        });

        v.dispatchApplyWindowInsets(insets);

        // The listener tagged for compat dispatch wins over the saved one; with neither present,
        // the view ends up with no listener.
        Object compatListener = v.getTag(ViewTagIds.tag_compat_insets_dispatch);
        if (compatListener instanceof View.OnApplyWindowInsetsListener) {
            v.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) compatListener);
        } else {
            v.setOnApplyWindowInsetsListener(currentListener);
        }

        WindowInsets dispatched = dispatchedResult[0];
        // Every child gets the same insets this view produced, and the children's results are not
        // combined into the return value.
        if (dispatched != null && !dispatched.isConsumed() && v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                dispatchInsets(viewGroup.getChildAt(i), dispatchedResult[0]);
            }
        }

        return dispatchedResult[0];
    }

    public abstract static class TransitionGroupCompat {
        public static boolean isTransitionGroup(ViewGroup vg) {
            return vg.isTransitionGroup();
        }
    }

    public static int getLayoutMode(ViewGroup parent) {
        return parent.getLayoutMode();
    }

    public static boolean isTransitionGroup(ViewGroup vg) {
        return TransitionGroupCompat.isTransitionGroup(vg);
    }
}
