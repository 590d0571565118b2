/*
 * Resolves the ViewModelStoreOwner for the current composition by taking the Android View that
 * hosts it and looking up the owner in that view's tree through ViewTreeOwners.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LocalViewModelStoreOwnerKt {

    /**
     * Finds a ViewModelStoreOwner using {@link ViewTreeOwners#findViewTreeViewModelStoreOwner(View)} on the
     * LocalView.
     */
    public static final ViewModelStoreOwner findDefaultViewModelStoreOwner(Composer composer, int $changed) {
        if (androidx.compose.runtime.c.N())
            androidx.compose.runtime.c.W(927641011, $changed, -1, "androidx.lifecycle.viewmodel.compose.findDefaultViewModelStoreOwner (LocalViewModelStoreOwner.android.kt:25)");

        View localView = (View) composer.c(AndroidCompositionLocals_androidKt.k());
        // The lookup result is returned as is, with no fallback when no owner is found in the view
        // tree.
        ViewModelStoreOwner viewModelStoreOwner = ViewTreeOwners.findViewTreeViewModelStoreOwner(localView);
        if (androidx.compose.runtime.c.N())
            androidx.compose.runtime.c.V();

        return viewModelStoreOwner;
    }
}
