/*
 * Builds a ViewModelProvider.Factory once, at class load, that registers an initializer for
 * SimpleViewModel, and exposes it through getFactory. create ignores its extras and returns a new
 * SimpleViewModel on each call, and createFromExtras delegates to it.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class ViewModelFactories {

    public static final ViewModelProvider.Factory factory;

    static {
        ViewModelFactoryBuilder builder = new ViewModelFactoryBuilder();
        CreationExtrasMapper mapper = new CreationExtrasMapper();
        KClass clazz = Reflection.getOrCreateKotlinClass(SimpleViewModel.class);
        // CreationExtrasMapper is registered against the Kotlin class of SimpleViewModel.
        builder.addInitializer(clazz, mapper);

        factory = builder.build();
    }

    public static SimpleViewModel createFromExtras(CreationExtras extras) {
        SimpleViewModel viewModel = create(extras);
        return viewModel;
    }

    public static final SimpleViewModel create(CreationExtras initializer) {
        return new SimpleViewModel();
    }

    public static final ViewModelProvider.Factory getFactory() {
        return factory;
    }
}
