/*
 * Single shared BaseState built with a null argument; the private constructor allows no other
 * instances.
 */
package unnamed;

public final class EmptySentinel extends BaseState {
    public static final EmptySentinel INSTANCE = new EmptySentinel();

    private EmptySentinel() {
        super(null);
    }
}
