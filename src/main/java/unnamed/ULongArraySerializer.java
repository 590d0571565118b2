/*
 * Serializes ULongArray values for kotlinx.serialization as a primitive array whose elements use
 * the ULong serializer. Each Object override casts to ULongArray or ULongArrayBuilder, unwraps
 * with C() where needed, and delegates to the typed overload. Any other type fails with
 * ClassCastException.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PrimitiveArraySerializer;
import kotlinx.serialization.internal.ULongArrayBuilder;

public final class ULongArraySerializer extends PrimitiveArraySerializer implements KSerializer {
  /**
   * Shared instance; the class adds no fields of its own.
   */
  public static final ULongArraySerializer INSTANCE = new ULongArraySerializer();

  public ULongArraySerializer() {
    super(BuiltinSerializers.serializer(ULong.Companion));
  }

  public int collectionSize(long[] $this$collectionSize) {
    Intrinsics.checkNotNullParameter($this$collectionSize, "$this$collectionSize");
    return ULongArray.q($this$collectionSize);
  }

  @Override
  public int collectionSize(Object obj) {
    return collectionSize(((ULongArray) obj).C());
  }

  public long[] w() {
    return ULongArray.b(0);
  }

  @Override
  public Object empty() {
    return ULongArray.a(w());
  }

  /**
   * Handles one element per call: decodes the entry at index against this serializer's descriptor
   * and hands the value to builder.
   */
  public void readElement(CompositeDecoder decoder, int index, ULongArrayBuilder builder, boolean z) {
    Intrinsics.checkNotNullParameter(decoder, "decoder");
    Intrinsics.checkNotNullParameter(builder, "builder");
    builder.e(ULong.b(decoder.l(getDescriptor(), index).h()));
  }

  @Override
  public void readElement(CompositeDecoder compositeDecoder, int index, Object obj, boolean z) {
    readElement(compositeDecoder, index, (ULongArrayBuilder) obj, z);
  }

  public ULongArrayBuilder toBuilder(long[] $this$toBuilder) {
    Intrinsics.checkNotNullParameter($this$toBuilder, "$this$toBuilder");
    return new ULongArrayBuilder($this$toBuilder, null);
  }

  @Override
  public Object toBuilder(Object obj) {
    return toBuilder(((ULongArray) obj).C());
  }

  /**
   * Writes elements 0 through size-1 with one encoder call each, all against the same descriptor;
   * a size of 0 writes nothing.
   */
  public void writeContent(CompositeEncoder encoder, long[] toEncode, int size) {
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(toEncode, "content");
    for (int index = 0; index < size; index++) {
      encoder.v(getDescriptor(), index).z(ULongArray.o(toEncode, index));
    }
  }

  @Override
  public void writeContent(CompositeEncoder compositeEncoder, Object obj, int size) {
    writeContent(compositeEncoder, ((ULongArray) obj).C(), size);
  }
}
