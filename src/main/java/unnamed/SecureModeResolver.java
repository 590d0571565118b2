/*
 * Turns a three-way SecureMode into a boolean: SecureOn gives true, SecureOff gives false, and
 * Inherit returns the caller's default, so Inherit with a default of true gives true.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public abstract class SecureModeResolver {

    public static final boolean resolve(SecureMode secureMode, boolean defaultValue) {
        switch (secureMode) {
            case SecureOn:
                return true;
            case SecureOff:
                return false;
            case Inherit:
                return defaultValue;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
