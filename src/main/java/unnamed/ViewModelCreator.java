/*
 * Creates a ViewModel by trying three factory.create overloads in turn: KClass with extras, then
 * Java Class with extras, then Java Class alone, which drops the extras. Only AbstractMethodError
 * moves on to the next overload, which a factory lacking that overload throws; any other error
 * propagates.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewModelCreator {

    public static final ViewModel createViewModel(ViewModelProvider.Factory factory, KClass modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        try {
            return factory.create(modelClass, extras);
        } catch (AbstractMethodError unused) {
            try {
                return factory.create(KClassMapper.toJavaClass(modelClass), extras);
            } catch (AbstractMethodError unused2) {
                return factory.create(KClassMapper.toJavaClass(modelClass));
            }
        }
    }
}
