/*
 * Helpers for view-model wiring: one reads the value of a lazily resolved ViewModelStoreOwner, and
 * the other builds a ViewModelLazy for a fragment. When no factory producer is given, the
 * fragment's default factory is used.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Lambda;

public abstract class FragmentViewModelsKt {
    /**
     * Delegates to resolveOwner, so calling this forces the Lazy to produce its owner.
     */
    public static final ViewModelStoreOwner viewModelStoreOwner(Lazy<? extends ViewModelStoreOwner> owner) {
        ViewModelStoreOwner resolveOwner;
        resolveOwner = resolveOwner(owner);
        return resolveOwner;
    }

    public static final Lazy createViewModelLazy(Fragment fragment, KClass viewModelClass, Function0 storeProducer, Function0 extrasProducer, Function0 factoryProducer) {
        final class DefaultFactory extends Lambda implements Function0 {
            final Fragment fragment;

            public DefaultFactory(Fragment fragment) {
                super(0);
                this.fragment = fragment;
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return this.fragment.getDefaultViewModelProviderFactory();
            }
        }

        // A null factoryProducer is replaced with a producer that asks the fragment for its
        // default ViewModelProvider.Factory when invoked.
        if (factoryProducer == null) {
            factoryProducer = new DefaultFactory(fragment);
        }
        // Nothing is built yet; ViewModelLazy creates the ViewModel on first access from the
        // store, factory and extras producers. Note the argument order: factory before extras.
        return new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * Reading getValue initializes the Lazy on first use.
     */
    public static final ViewModelStoreOwner resolveOwner(Lazy<? extends ViewModelStoreOwner> owner) {
        return owner.getValue();
    }

}
