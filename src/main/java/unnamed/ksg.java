/*
 * kotlinx.serialization serializer that writes an fsg value as its toString() text and reads it
 * back by parsing a decoded string. Its descriptor is named kotlinx.datetime.YearMonth.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

public final class ksg implements KSerializer {
   public static final ksg a = new ksg();
   private static final SerialDescriptor b;

   static {
      b = i6d.c("kotlinx.datetime.YearMonth", u6b.i.a);
   }

   private ksg() {
   }

   @Override
   public fsg deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      // A round trip only works if fsg's toString produces text that the companion parser accepts.
      return fsg.a_2.b(fsg.Companion, decoder.q(), null, 2, null);
   }

   public void b(Encoder encoder, fsg value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      // The value is always written as a single string, never as a structure.
      encoder.encodeString(value.toString());
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return b;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Untyped KSerializer entry point: it casts and calls b, so a value that is not an fsg
      // throws ClassCastException.
      this.b(encoder, (fsg) value);
   }
}
