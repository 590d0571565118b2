package unnamed;

/**
 * Wraps an object so that it is equal only to a wrapper of the very same instance, and hashes by
 * identity: the reflective equals registry keys its pairs by it.
 */
public final class IdentityWrapper {
   private final Object value;
   private final int id;

   public IdentityWrapper(final Object value) {
      this.value = value;
      this.id = System.identityHashCode(value);
   }

   @Override
   public int hashCode() {
      return id;
   }

   @Override
   public boolean equals(final Object other) {
      if (!(other instanceof IdentityWrapper)) {
         return false;
      }
      IdentityWrapper that = (IdentityWrapper) other;
      return id == that.id && value == that.value;
   }
}
