/*
 * Holds one SecureRandom, created during class initialization and exposed through the singleton
 * instance.
 */
package unnamed;

import java.security.SecureRandom;

final class SecureRandomSource {
    public static final SecureRandomSource instance;
    private static final SecureRandom secureRandom;

    static {
        SecureRandomSource source = new SecureRandomSource();
        instance = source;
        secureRandom = new SecureRandom();
    }

    private SecureRandomSource() {}

    public final SecureRandom getSecureRandom() {
        // Every call returns the same generator, so all callers share one SecureRandom.
        return secureRandom;
    }
}
