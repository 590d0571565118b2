/*
 * Single static predicate over a ReflectedType.
 */
package unnamed;

public abstract class TypeChecksKt {
    public static final boolean isSpecialPrimitiveType(ReflectedType type) {
        ParameterChecks.checkNotNull(type, "<this>");
        // Because && binds tighter than ||, a true d.v0 makes the result true whatever the other
        // checks give.
        return (kotlin.reflect.jvm.internal.impl.builtins.d.s0(type) || TypePredicates.isValueLike(type))
                && !kotlin.reflect.jvm.internal.impl.types.u.l(type) || kotlin.reflect.jvm.internal.impl.builtins.d.v0(type);
    }
}
