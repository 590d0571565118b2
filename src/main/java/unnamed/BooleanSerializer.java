/*
 * Serializes and deserializes boolean values through the kotlinx.serialization encoder and
 * decoder, using one shared instance whose descriptor is a primitive named kotlin.Boolean.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanSerializer implements KSerializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    private static final SerialDescriptor descriptor;

    private BooleanSerializer() {
    }

    static {
        // Built once in the static initializer and shared by every use of INSTANCE.
        descriptor = new PrimitiveDescriptor("kotlin.Boolean", PrimitiveKinds.BooleanKind.INSTANCE);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The cast to Boolean is unboxed into the boolean parameter, so a null value throws
        // NullPointerException here and never reaches the encoder.
        serializeBoolean(encoder, (Boolean) value);
    }

    public void serializeBoolean(Encoder encoder, boolean value) {
        Intrinsics.checkNotNullExpressionValue(encoder, "encoder");
        encoder.l(value);
    }

    @Override
    public Boolean deserialize(Decoder decoder) {
        Intrinsics.checkNotNullExpressionValue(decoder, "decoder");
        return decoder.A();
    }
}
