/*
 * Holds two fixed objects as a read-only map entry: left is the key and right is the value.
 * setValue always throws UnsupportedOperationException.
 */
package unnamed;

public final class ImmutablePair extends AbstractMapEntry {
   private static final long serialVersionUID = 4954918890077093841L;
   /**
    * One shared instance with null on both sides.
    */
   public static final ImmutablePair EMPTY = of(null, null);
   public final Object left;
   public final Object right;

   public ImmutablePair(final Object left, final Object right) {
      this.left = left;
      this.right = right;
   }

   public static ImmutablePair of(final Object left, final Object right) {
      return new ImmutablePair(left, right);
   }

   @Override
   public Object getKey() {
      return this.left;
   }

   @Override
   public Object getValue() {
      return this.right;
   }

   @Override
   public Object setValue(final Object object) {
      throw new UnsupportedOperationException();
   }
}
