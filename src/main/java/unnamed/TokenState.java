/*
 * Immutable value pair that records whether each of two tokens has been sent, with equality,
 * hashing and text form based on both flags.
 */
package unnamed;

/**
 * Holds whether the FCM token and the secondary token have been sent.
 */
public final class TokenState {
    public final boolean hasSentFcmToken;
    public final boolean hasSentSecondaryToken;

    public TokenState(boolean hasSentFcmToken, boolean hasSentSecondaryToken) {
        this.hasSentFcmToken = hasSentFcmToken;
        this.hasSentSecondaryToken = hasSentSecondaryToken;
    }

    public final boolean getHasSentFcmToken() {
        return this.hasSentFcmToken;
    }

    public final boolean getHasSentSecondaryToken() {
        return this.hasSentSecondaryToken;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof TokenState)) {
            return false;
        }
        TokenState tokenState = (TokenState) obj;
        if (this.hasSentFcmToken != tokenState.hasSentFcmToken) {
            return false;
        }
        return this.hasSentSecondaryToken == tokenState.hasSentSecondaryToken;
    }

    public int hashCode() {
        // Computed as 31*a + b, so swapped flags hash differently: Boolean.hashCode gives 1231 for
        // true and 1237 for false, so (true,false) gives 39398 and (false,true) gives 39578.
        return (Boolean.hashCode(this.hasSentFcmToken) * 31) + Boolean.hashCode(this.hasSentSecondaryToken);
    }

    public String toString() {
        return "TokenState(hasSentFcmToken=" + this.hasSentFcmToken + ", hasSentSecondaryToken=" + this.hasSentSecondaryToken + ')';
    }
}
