/*
 * Stores a NavController as a view tag and finds it again by walking from a view up through its
 * View parents. requireNavController builds the parent sequence with getParentView and maps each
 * view through findNavController, which reads the tag. It takes the first non-null result and
 * throws if there is none. setNavController must have run on the view or an ancestor before a
 * lookup can succeed.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.navigation.NavController;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class NavControllerLocator {
    public static final NavControllerLocator instance = new NavControllerLocator();

    public static final NavController requireNavController(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        NavController navController = instance.findNavControllerInTree(view);
        if (navController == null) {
            // Thrown when neither the view nor any View ancestor has a usable tag. This includes a
            // WeakReference whose target has been cleared.
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return navController;
    }

    public static final View getParentView(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ViewParent tagParent = it.getParent();
        if (tagParent instanceof View) {
            return (View) tagParent;
        }
        // Returning null for a non-View parent, such as the parent above the root view, ends the
        // upward search.
        return null;
    }

    public static final NavController findNavController(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return instance.getTaggedNavController(it);
    }

    public final NavController getTaggedNavController(View view) {
        Object tag = view.getTag(NavigationIds.nav_controller_view_tag);
        // Accepts both a WeakReference wrapper and a direct reference. setNavController in this
        // class stores the direct form.
        if (tag instanceof WeakReference) {
            return (NavController) ((WeakReference) tag).get();
        }
        if (tag instanceof NavController) {
            return (NavController) tag;
        }
        return null;
    }

    // Walks up the view and its parents and returns the first NavController set as a tag
    public final NavController findNavControllerInTree(View view) {
        return (NavController) SequenceOps.firstOrNull(SequenceOps.mapNotNull(SequenceBuilders.generateSequence(view, parent -> getParentView(parent)), candidate -> findNavController(candidate)));
    }

    public static final void setNavController(View view, NavController navController) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setTag(NavigationIds.nav_controller_view_tag, navController);
    }
}
