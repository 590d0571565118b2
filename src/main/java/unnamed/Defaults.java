/*
 * Singleton plus global settings: mutable enabled flag, fixed size 8.
 */
package unnamed;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static boolean enabled = true;
    public static final int DEFAULT_SIZE = 8;
}
