/*
 * Wraps a simple type as a not-null form, shown as "T & Any". create decides whether a type
 * qualifies. An existing wrapper comes back unchanged. A new wrapper is made when a smart cast
 * asks for one, or when the type has a type-variable or type-parameter constructor (or is an
 * UndefinedNullabilityType) and passes the nullability checks. Otherwise create returns null. The
 * flag given as forceTypeParameterCheck is stored in nullable and carried into every copy.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.CustomTypeParameter
import kotlin.reflect.jvm.internal.impl.types.checker.NewTypeVariableConstructor
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker
import kotlin.reflect.jvm.internal.impl.types.p
import kotlin.reflect.jvm.internal.impl.types.u

class DefinitelyNotNullType private constructor(val wrappedType: SimpleKotlinType, private val nullable: Boolean) : DelegatingType(), CustomTypeParameter, DefinitelyNotNullTypeMarker {
    override val delegate: SimpleKotlinType
        get() = wrappedType

    override fun C0(): Boolean {
        return delegate.typeConstructor() is NewTypeVariableConstructor || delegate.typeConstructor().descriptor() is TypeParameterDescriptor
    }

    override fun isMarkedNullable() = false

    override fun withNullability(newNullability: Boolean) = copyWithNullability(newNullability)

    override fun withAttributes(newAttributes: p) = copyWithAttributes(newAttributes)

    /**
     * Asking for a nullable copy drops the wrapper and returns the nullable delegate; asking for
     * non-null returns this, which is already not-null.
     */
    override fun copyWithNullability(newNullability: Boolean) =
        if (newNullability) delegate.copyWithNullability(newNullability) else this

    override fun copyWithAttributes(newAttributes: p) =
        DefinitelyNotNullType(delegate.copyWithAttributes(newAttributes), nullable)

    override fun replaceDelegate(delegate: SimpleKotlinType) =
        DefinitelyNotNullType(delegate, nullable)

    override fun e0(replacement: BaseKotlinType) = NotNullTypes.toNotNullable(replacement.unwrap(), nullable)

    override fun toString() = "$delegate & Any"

    companion object {
        private fun hasTypeParameter(type: UnwrappedKotlinType) =
            type.typeConstructor() is NewTypeVariableConstructor || type.typeConstructor().descriptor() is TypeParameterDescriptor || type is UndefinedNullabilityType

        private fun isDefinitelyNotNullable(type: UnwrappedKotlinType, forceType: Boolean): Boolean {
            // Types without a type variable or parameter never qualify.
            if (!hasTypeParameter(type)) return false

            val descriptor = type.typeConstructor().descriptor()
            // An uninitialized LateInitDescriptor qualifies at once, before the checks below.
            if (descriptor is LateInitDescriptor && !descriptor.isInitialized()) return true

            // With forceType, type parameters are decided by u.l; every other case qualifies only
            // when NullabilityChecks.isNotNullable reports false.
            return when {
                forceType && type.typeConstructor().descriptor() is TypeParameterDescriptor -> u.l(type)
                else -> !NullabilityChecks.isNotNullable(type)
            }
        }

        fun create(
            type: UnwrappedKotlinType,
            forceTypeParameterCheck: Boolean = false,
            definitelyNotNullProducedBySmartCast: Boolean = false
        ): DefinitelyNotNullType? {
            // Wrappers are never nested.
            if (type is DefinitelyNotNullType) return type

            if (definitelyNotNullProducedBySmartCast || isDefinitelyNotNullable(type, forceTypeParameterCheck)) {
                if (type is FlexibleKotlinType) {
                    // Both bounds of a flexible type must share one constructor; on the JVM this
                    // is checked only when assertions are enabled.
                    assert(type.lowerBound().typeConstructor() == type.upperBound().typeConstructor())
                }
                // The wrapped type is the simple form of the input with its nullability removed.
                return DefinitelyNotNullType(SimpleTypes.from(type).copyWithNullability(false), forceTypeParameterCheck)
            }

            return null
        }
    }
}
