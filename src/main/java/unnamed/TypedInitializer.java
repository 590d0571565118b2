/*
 * Immutable pair of a Kotlin class reference and an initializer function, both required to be
 * non-null and exposed through getters.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class TypedInitializer {

    private final KClass clazz;

    /**
     * Stored untyped; nothing here ties the function's argument or result to clazz.
     */
    private final Function1 initializer;

    public TypedInitializer(KClass clazz, Function1 initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }

    public final KClass getClazz() {
        return this.clazz;
    }

    public final Function1 getInitializer() {
        return this.initializer;
    }
}
