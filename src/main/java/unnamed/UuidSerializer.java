/*
 * A kotlinx.serialization serializer that writes a Uuid as its toString text and reads it back
 * from a decoded string.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class UuidSerializer implements KSerializer<Uuid> {
    /**
     * A single shared instance; the serializer holds no per-instance state.
     */
    public static final UuidSerializer INSTANCE = new UuidSerializer();

    /**
     * The serial name kotlin.uuid.Uuid with a STRING primitive kind tells formats to treat the
     * value as a plain string.
     */
    public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.uuid.Uuid", PrimitiveKind.STRING.INSTANCE);

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public Uuid deserialize(Decoder decoder) {
        return Uuid.Companion.d(decoder.decodeString());
    }

    public void serialize(Encoder encoder, Uuid value) {
        encoder.encodeString(value.toString());
    }
}
