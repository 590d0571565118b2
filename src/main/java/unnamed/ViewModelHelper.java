/*
 * Looks up a view model of the given class from a store owner, choosing the provider by
 * precedence. An explicit factory comes first, then the owner's default factory when it has one,
 * and otherwise a provider built from the owner alone. A non-null key selects a keyed lookup;
 * otherwise the class alone is used.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;

public abstract class ViewModelHelper {
    public static final object_viewModel_delegate getViewModel(ViewModelStoreOwner viewModelStoreOwner, KClass kClass, String str, ViewModelProvider.Factory factory, CreationExtras creationExtras) {
        ViewModelProvider viewModelProvider;
        if (factory != null) {
            viewModelProvider = ViewModelProvider.b_4.a(viewModelStoreOwner.getViewModelStore(), factory, creationExtras);
        } else if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            viewModelProvider = ViewModelProvider.b_4.a(viewModelStoreOwner.getViewModelStore(), ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelProviderFactory(), creationExtras);
        } else {
            // Used only when there is no factory and the owner lacks a default one; this path
            // passes the owner itself and nulls, and the given creation extras are not used.
            viewModelProvider = ViewModelProvider.b.d(ViewModelProvider.b_4, viewModelStoreOwner, null, null, 6, null);
        }
        if (str != null) {
            // Views with different keys get separate instances of the same class within one store.
            return viewModelProvider.b(str, kClass);
        }
        return viewModelProvider.c(kClass);
    }
}
