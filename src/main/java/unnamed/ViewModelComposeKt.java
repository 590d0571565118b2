/*
 * Composable view-model lookup that fills defaulted arguments from the $default bitmask, then
 * delegates to the Kotlin viewModel function with a KClass, wrapping the call in Compose trace
 * events when tracing is on.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModel;

public abstract class ViewModelComposeKt {

    public static final ViewModel viewModel(Class modelClass, ViewModelStoreOwner viewModelStoreOwner, String str, ViewModelProvider.Factory factory, CreationExtras creationExtras, Composer c, int $changed, int $default) {
        // Bit 2 means no owner was passed, so the current LocalViewModelStoreOwner is used, and a
        // missing one throws. This must run before the 0x10 check, which reads the owner. Example:
        // $default 0x1E defaults the owner, key, factory and extras; modelClass has no default
        // bit.
        if (($default & 2) != 0) {
            viewModelStoreOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(c, 6);
            if (viewModelStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
        }

        // Default arguments
        if (($default & 4) != 0) str = null;
        if (($default & 8) != 0) factory = null;
        if (($default & 0x10) != 0) {
            // Owners that expose default creation extras supply them; any other owner gets the
            // empty extras.
            creationExtras = (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory)
                    ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras()
                    : CreationExtras.Empty.INSTANCE;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1566358618, $changed, -1, "androidx.lifecycle.viewmodel.compose.viewModel (ViewModel.android.kt:118)");
        }
        ViewModel viewModel = ViewModelKt.viewModel(viewModelStoreOwner,
                KClassMapper.getKotlinClass(modelClass), str, factory, creationExtras);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return viewModel;
    }

}
