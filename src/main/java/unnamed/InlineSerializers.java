package unnamed;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class InlineSerializers {
    /**
     * The descriptors of the four unsigned inline types.
     */
    public static final Set<SerialDescriptor> INLINE_DESCRIPTORS = SetsKt.i(new SerialDescriptor[]{
            BuiltinSerializers.serializer(UnsignedInt.Companion).getDescriptor(),
            BuiltinSerializers.serializer(UnsignedLong.Companion).getDescriptor(),
            BuiltinSerializers.serializer(UnsignedByte.Companion).getDescriptor(),
            BuiltinSerializers.serializer(UnsignedShort.Companion).getDescriptor()});

    public static final boolean isInlineUnsigned(SerialDescriptor serialDescriptor) {
        Intrinsics.i(serialDescriptor, "<this>");
        // The isInline check runs first; set membership decides the rest.
        return serialDescriptor.isInline() && INLINE_DESCRIPTORS.contains(serialDescriptor);
    }

    public static final boolean isInlineUInt(SerialDescriptor serialDescriptor) {
        Intrinsics.i(serialDescriptor, "<this>");
        // Matches only the one descriptor returned by InlineDescriptors.get().
        return serialDescriptor.isInline() && Intrinsics.d(serialDescriptor, InlineDescriptors.get());
    }
}
