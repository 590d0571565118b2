/*
 * Stores a SavedStateRegistryOwner in a view tag and finds the nearest one by walking up from a
 * view through its parents. The lookup checks the view itself first and stops at the first tag
 * that is a SavedStateRegistryOwner. It returns null once the parent chain reaches a parent that
 * is not a View.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.savedstate.R;
import androidx.savedstate.SavedStateRegistryOwner;
import kotlin.jvm.internal.Intrinsics;

public abstract class SavedStateViewTreeUtils {

    public static final SavedStateRegistryOwner findSavedStateRegistryOwner(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        SavedStateRegistryOwner toReturn;
        View current = view;
        while (current != null) {
            Object tag = current.getTag(R.id.view_tree_saved_state_registry_owner);
            SavedStateRegistryOwner found = null;
            if (tag instanceof SavedStateRegistryOwner) {
                found = (SavedStateRegistryOwner) tag;
            }
            if (found != null) {
                toReturn = found;
                return toReturn;
            }
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
        }
        return null;
    }

    public static final void setSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Passing null clears the tag, so lookups from this view continue to its ancestors.
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner);
    }
}
