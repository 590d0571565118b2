/*
 * Turns any Throwable into an AuthClient.Exception so that auth failures can be handled through
 * one type; toAuthClientException only forwards to asAuthClientException.
 */
package unnamed;

import au.com.obvelix.pubapps.account.auth.client.AuthClient;

public abstract class AuthExceptionsKt {

    public static final AuthClient.Exception toAuthClientException(Throwable throwable) {
        return asAuthClientException(throwable);
    }

    public static final AuthClient.Exception asAuthClientException(Throwable throwable) {
        AuthClient.Exception castException;
        if (throwable instanceof AuthClient.Exception) {
            castException = (AuthClient.Exception)throwable;
        } else {
            castException = null;
        }

        AuthClient.Exception authClientException = castException;
        // Example: an IOException becomes Exception(ErrorType.Other, null message, the IOException
        // as cause), while an AuthClient.Exception comes back as the same object.
        return authClientException == null ? new AuthClient.Exception(AuthClient.ErrorType.Other, (String)null, throwable) : authClientException;
    }
}
