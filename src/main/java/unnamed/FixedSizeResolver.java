/*
 * Size resolver that always hands back the one Size given at construction. Equality and hashing
 * depend only on that size, so two resolvers holding equal sizes count as the same.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import tv.melsadex.coil.size.Size;
import tv.melsadex.coil.size.SizeResolver;
import kotlin.jvm.internal.Intrinsics;

public final class FixedSizeResolver implements SizeResolver {
   public final Size size;

   public FixedSizeResolver(Size size) {
      Intrinsics.checkNotNullParameter(size, "size");
      this.size = size;
   }

   /**
    * Returns the stored size right away without suspending, and the continuation is never used.
    */
   @Override
   public Object c(Continuation continuation) {
      return this.size;
   }

   @Override
   public boolean equals(Object other) {
      return this == other || other instanceof FixedSizeResolver && Intrinsics.areEqual(this.size, ((FixedSizeResolver) other).size);
   }

   @Override
   public int hashCode() {
      return this.size.hashCode();
   }

   @Override
   public String toString() {
      return "RealSizeResolver(size=" + this.size + ")";
   }
}
