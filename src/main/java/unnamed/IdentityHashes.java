/*
 * Returns System.identityHashCode, which ignores any overridden hashCode and gives 0 for null.
 */
package unnamed;

/**
 * Identity hash helper.
 */
public abstract class IdentityHashes {

    public static final int identityHash(Object value) {
        return System.identityHashCode(value);
    }
}
