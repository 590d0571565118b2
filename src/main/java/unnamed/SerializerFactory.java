/*
 * Static entry points for getting KSerializer instances and type-argument lists. Each method
 * forwards its arguments unchanged to one o3f method and returns that result. The inputs are a
 * KClass alone, a KClass with a list and a Function0, or a p3f module with a KType.
 * createTypeArguments takes a module, a list and a flag.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;

public abstract class SerializerFactory {
    public static final KSerializer createSerializerWithArgs(final KClass kClass, final List list, final Function0 function0) {
        return o3f.e(kClass, list, function0);
    }

    public static final KSerializer createSerializerForType(final p3f module, final KType kType) {
        return o3f.f(module, kType);
    }

    public static final KSerializer createSerializerByClass(final KClass kClass) {
        return o3f.g(kClass);
    }

    public static final KSerializer createSerializerFromType(final p3f module, final KType kType) {
        return o3f.j(module, kType);
    }

    public static final KSerializer createSerializerByKClass(final KClass kClass) {
        return o3f.k(kClass);
    }

    public static final List createTypeArguments(final p3f module, final List list, final boolean flag) {
        return o3f.l(module, list, flag);
    }
}
