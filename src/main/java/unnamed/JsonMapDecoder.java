/*
 * Decodes an Attributes map as a flat run of alternating key and value elements. The constructor
 * builds a list from the map's key set, so a map with n keys yields 2n element indices. w hands
 * out those indices one at a time, and f0 turns an index into its key by halving it. l0 uses the
 * parity of the current position to return either the key or the looked-up value, so it relies on
 * w having just advanced position.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class JsonMapDecoder extends j48 {
   @NotNull
   public final Attributes value;
   @NotNull
   public final List keys;
   public final int size;
   public int position;

   public JsonMapDecoder(@NotNull StringFormatBase json, @NotNull Attributes value) {
      super(json, value, null, null, 12, null);
      Intrinsics.checkNotNullParameter(json, "json");
      Intrinsics.checkNotNullParameter(value, "value");
      this.value = value;
      this.keys = l92.e1(this.z0().keySet());
      // each key yields two elements: the key itself and its value
      this.size = this.keys.size() * 2;
      // Starts one before the first index, so the first w call returns 0.
      this.position = -1;
   }

   @NotNull
   @Override
   public Attributes z0() {
      return this.value;
   }

   @Override
   public int w(@NotNull SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      int next = this.position;
      // For keys [a, b], size is 4, so w returns 0, 1, 2 and 3 and then -1 on every later call.
      if (next < this.size - 1) {
         ++next;
         this.position = next;
         return next;
      } else {
         return -1;
      }
   }

   @Override
   public void c(@NotNull SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
   }

   @NotNull
   @Override
   public String f0(@NotNull SerialDescriptor descriptor, int index) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      int keyIndex = index / 2;
      return (String)this.keys.get(keyIndex);
   }

   @NotNull
   @Override
   public JsonElementValue l0(@NotNull String tag) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      // Even positions yield the key as a primitive; odd positions yield the map's value for that
      // key, e.g. position 3 with tag b gives b's value.
      return this.position % 2 == 0 ? JsonPrimitiveFactory.c(tag) : (JsonElementValue)MapFactory.j(this.z0(), tag);
   }
}
