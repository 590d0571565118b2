/*
 * Singleton that null-checks two type markers and hands their equality test to TypeCheckerCore
 * with a fixed first argument.
 */
package unnamed;

public final class TypeEqualityChecker {
    public static final TypeEqualityChecker INSTANCE = new TypeEqualityChecker();

    public final boolean equalTypes(TypeMarker a, TypeMarker b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return TypeCheckerCore.INSTANCE.equalTypes(kotlin.reflect.jvm.internal.impl.types.checker.f.a, a, b);
    }
}
