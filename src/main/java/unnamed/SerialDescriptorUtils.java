/*
 * Checks whether a serialization descriptor stands for an unsigned number type, comparing it
 * against the descriptors of the built-in unsigned serializers.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class SerialDescriptorUtils {
    /**
     * Built once from the unsigned int, long, byte and short serializers; the membership test
     * relies on descriptor equality.
     */
    private static final Set unsignedDescriptors = SetsKt.setOf(new SerialDescriptor[]{BuiltinSerializers.uIntSerializer(UnsignedIntType.Companion).getDescriptor(),
            BuiltinSerializers.uLongSerializer(UnsignedLongType.Companion).getDescriptor(), BuiltinSerializers.uByteSerializer(UnsignedByteType.Companion).getDescriptor(),
            BuiltinSerializers.uShortSerializer(UnsignedShortType.Companion).getDescriptor()});

    public static final boolean isUnsignedInteger(SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        // Matches only the single descriptor that InlineDescriptors.getDescriptor returns. The
        // inline test runs first and short-circuits for non-inline descriptors.
        return serialDescriptor.isInline() && Intrinsics.areEqual(serialDescriptor, InlineDescriptors.getDescriptor());
    }

    public static final boolean isUnsignedPrimitive(SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        // Any of the four set members matches, so this check is wider than the single-descriptor
        // check above.
        return serialDescriptor.isInline() && unsignedDescriptors.contains(serialDescriptor);
    }
}
