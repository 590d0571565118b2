/*
 * Creates a DefaultInstanceHolder on the first getInstance call, then keeps returning that public
 * static instance.
 */
package unnamed;

public abstract class InstanceHolder {

    public static InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            instance = new DefaultInstanceHolder();
        }
        return instance;
    }
}
