/*
 * Builds a kotlinx.serialization serializer for DateValueType, suppressing visibility checks so
 * the library's internal enum-serializer factory can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/**
 * Creates the enum serializer for [DateValueType] using its serial names.
 */
internal object DateValueSerializerProvider : Function0<KSerializer<DateValueType>> {
    override operator fun invoke(): KSerializer<DateValueType> {
        // Serial names map to values() by position, so constant order must match these three
        // strings; the nulls mean no annotations.
        return createAnnotatedEnumSerializer(
            "com.moengage.condition.evaluator.internal.model.DateValueType",
            DateValueType.values(),
            arrayOf<String?>("relative_past", "relative_future", "absolute"),
            arrayOf<Array<Annotation>?>(null, null, null),
            null,
        )
    }
}
