/*
 * Builds, on each invoke, an ArrayFilterType enum serializer mapping constants in declaration
 * order to serial names any_of and all_of.
 */
package unnamed

import kotlinx.serialization.KSerializer

object ArrayFilterTypeSerializer : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> {
        return EnumSerializerFactory.createEnumSerializer("com.moengage.condition.evaluator.internal.model.ArrayFilterType", ArrayFilterType.values(), arrayOf("any_of", "all_of"), arrayOf(null, null), null)
    }
}
