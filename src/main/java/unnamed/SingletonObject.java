/*
 * A class with no state and no members besides its single shared instance.
 */
package unnamed;

public final class SingletonObject {
    public static final SingletonObject INSTANCE = new SingletonObject();

    private SingletonObject() {
    }
}
