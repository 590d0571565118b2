/*
 * Returns System.identityHashCode, ignoring any overridden hashCode; null gives 0.
 */
package unnamed;

public abstract class IdentityHashUtil {
   public static final int identityHash(Object value) {
      return System.identityHashCode(value);
   }
}
