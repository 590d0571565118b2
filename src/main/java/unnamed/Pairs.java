/*
 * A factory that wraps two objects into a Pair2, keeping the given order.
 */
package unnamed;

public abstract class Pairs {
   public static final Pair2 pair(Object first, Object second) {
      return new Pair2(first, second);
   }
}
