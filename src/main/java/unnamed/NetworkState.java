/*
 * Immutable snapshot of four network flags that acts as a value: equals and hashCode both use
 * every flag, so two instances built from the same four booleans compare equal and hash alike.
 */
package unnamed;

public final class NetworkState {

    private final boolean connected;
    private final boolean validated;
    private final boolean metered;
    private final boolean notRoaming;

    /**
     * Argument order is connected, validated, metered, notRoaming; swapping two of these booleans
     * still compiles, so call sites need care.
     */
    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isMetered() {
        return this.metered;
    }

    public final boolean isNotRoaming() {
        return this.notRoaming;
    }

    public final boolean isValidated() {
        return this.validated;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) object;
        // Flags are checked in declaration order and the first mismatch returns false.
        if (this.connected != other.connected) {
            return false;
        }
        if (this.validated != other.validated) {
            return false;
        }
        if (this.metered != other.metered) {
            return false;
        }
        if (this.notRoaming != other.notRoaming) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each flag adds 1231 for true or 1237 for false, folded with multiplier 31; all four
        // false gives ((1237*31+1237)*31+1237)*31+1237 = 38079808.
        return ((((Boolean.hashCode(this.connected) * 31 + Boolean.hashCode(this.validated)) * 31 + Boolean.hashCode(this.metered)) * 31 + Boolean.hashCode(this.notRoaming)));
    }

    public String toString() {
        return "NetworkState(isConnected=" + this.connected + ", isValidated=" + this.validated + ", isMetered=" + this.metered + ", isNotRoaming=" + this.notRoaming + ")";
    }
}
