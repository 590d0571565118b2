/*
 * Computes the identity hash of the argument and returns nothing.
 */
package unnamed;

public abstract class ReferenceHelper {
    public static void hashIdentity(Object obj) {
        System.identityHashCode(obj);
    }
}
