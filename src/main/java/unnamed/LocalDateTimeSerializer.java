/*
 * Serializes a kotlinx.datetime LocalDateTime as its toString text and reads it back by parsing
 * the decoded string through the LocalDateTime companion. The descriptor is built once at class
 * load under the name kotlinx.datetime.LocalDateTime, and the untyped serialize entry point casts
 * the value and forwards it to encodeValue.
 */
package unnamed;

import kotlinx.datetime.LocalDateTime;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class LocalDateTimeSerializer implements KSerializer {
   public static final LocalDateTimeSerializer INSTANCE = new LocalDateTimeSerializer();
   private static final SerialDescriptor descriptor;

   private LocalDateTimeSerializer() {
   }

   public void encodeValue(Encoder encoder, LocalDateTime value) {
      v17.h(encoder, "encoder");
      v17.h(value, "value");
      encoder.u(value.toString());
   }

   @Override
   public LocalDateTime deserialize(Decoder decoder) {
      v17.h(decoder, "decoder");
      return LocalDateTime.a_2.b(LocalDateTime.Companion, decoder.q(), null, 2, null);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Any value that is not a LocalDateTime fails here with a ClassCastException.
      this.encodeValue(encoder, (LocalDateTime)value);
   }

   static {
      descriptor = i6d.c("kotlinx.datetime.LocalDateTime", u6b.i.a);
   }
}
