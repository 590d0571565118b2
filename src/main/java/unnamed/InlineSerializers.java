/*
 * Recognises kotlinx.serialization descriptors of the inline unsigned types. isInlineUnsigned
 * checks membership in a set built once from the serializer descriptors of UnsignedInt,
 * UnsignedLong, UnsignedByte and UnsignedShort. isInlineUInt compares against the single
 * descriptor returned by InlineDescriptors.get. Both require isInline() first.
 */
package unnamed;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class InlineSerializers {
    public static final Set<SerialDescriptor> INLINE_DESCRIPTORS = SetsKt.i(new SerialDescriptor[]{
            BuiltinSerializers.serializer(UnsignedInt.Companion).getDescriptor(),
            BuiltinSerializers.serializer(UnsignedLong.Companion).getDescriptor(),
            BuiltinSerializers.serializer(UnsignedByte.Companion).getDescriptor(),
            BuiltinSerializers.serializer(UnsignedShort.Companion).getDescriptor()});

    public static final boolean isInlineUnsigned(SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        // Because isInline() is tested first, a non-inline descriptor is rejected without the set
        // lookup.
        return serialDescriptor.isInline() && INLINE_DESCRIPTORS.contains(serialDescriptor);
    }

    public static final boolean isInlineUInt(SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        return serialDescriptor.isInline() && Intrinsics.areEqual(serialDescriptor, InlineDescriptors.get());
    }
}
