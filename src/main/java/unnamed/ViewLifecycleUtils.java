/*
 * Stores a LifecycleOwner in a view tag and finds it again by searching from a view up through its
 * ancestors. The setter and the finder share the tag key LifecycleIds.view_tree_lifecycle_owner,
 * so a lookup only sees owners set under that key.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewLifecycleUtils {
    // Walks up the view tree and returns the first lifecycle owner stored in a view tag.
    public static final LifecycleOwner findViewTreeLifecycleOwner(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        View current = view;
        while (current != null) {
            Object tag = current.getTag(LifecycleIds.view_tree_lifecycle_owner);
            // A tag of any other type counts as absent, and the walk continues upward.
            LifecycleOwner lifecycleOwner = tag instanceof LifecycleOwner ? (LifecycleOwner) tag : null;
            if (lifecycleOwner != null) {
                return lifecycleOwner;
            }
            ViewParent parent = current.getParent();
            // The walk stops when the parent is not a View, such as the ViewParent above the root,
            // and then returns null.
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static final void setViewTreeLifecycleOwner(View view, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Passing null clears the tag, so lookups from this view go on to its ancestors.
        view.setTag(LifecycleIds.view_tree_lifecycle_owner, lifecycleOwner);
    }
}
