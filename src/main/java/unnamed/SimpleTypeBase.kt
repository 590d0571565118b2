/*
 * Base for simple types. Unwrapping returns the type itself. Subclasses must supply variants with
 * different nullability, annotations or attributes.
 */
package unnamed

sealed class SimpleTypeBase : TypeBase() {
    final override fun unwrapType() = this

    abstract fun withNullability(nullable: Boolean): SimpleTypeBase

    abstract fun withAnnotations(refiner: kotlin.reflect.jvm.internal.impl.types.checker.c): SimpleTypeBase

    abstract fun withAttributes(newAttributes: kotlin.reflect.jvm.internal.impl.types.p): SimpleTypeBase
}
