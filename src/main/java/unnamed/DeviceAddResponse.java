/*
 * Immutable value pairing a success flag with a nullable TokenState, with value-based equality,
 * hashing and a string form.
 */
package unnamed;

public final class DeviceAddResponse {

    public final boolean success;
    public final TokenState tokenState;

    public DeviceAddResponse(boolean success, TokenState tokenState) {
        this.success = success;
        this.tokenState = tokenState;
    }

    public final TokenState getTokenState() {
        return this.tokenState;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DeviceAddResponse)) {
            return false;
        } else {
            DeviceAddResponse other = (DeviceAddResponse)o;
            // Success is compared first, so a mismatch there returns false without looking at
            // tokenState.
            if (this.success != other.success) {
                return false;
            } else if (!ny7.d(this.tokenState, other.tokenState)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int successHash = Boolean.hashCode(this.success);
        TokenState state = this.tokenState;
        int stateHash;
        // A null tokenState hashes as 0, so it never needs a null check in equals callers.
        if (state == null) {
            stateHash = 0;
        } else {
            stateHash = state.hashCode();
        }

        // Standard 31-multiplier combination; e.g. success true (Boolean.hashCode gives 1231) with
        // null state gives 1231 * 31 + 0 = 38161.
        return successHash * 31 + stateHash;
    }

    @Override
    public String toString() {
        return "DeviceAddResponse(isSuccess=" + this.success + ", tokenState=" + this.tokenState + ")";
    }
}
