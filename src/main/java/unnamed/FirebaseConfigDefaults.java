/*
 * Holds one static int, firebase_config_defaults, on an abstract class with no other members.
 */
package unnamed;

public abstract class FirebaseConfigDefaults {
    public static int firebase_config_defaults = 2132279308;
}
