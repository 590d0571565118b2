/*
 * Converts a config API result, which is either a success or a failure subtype, into a config
 * state model, a generic network result or a plain success flag. Each method branches on the two
 * subtypes and throws NoWhenBranchMatchedException for any other subtype. Only toNetworkResult
 * catches errors: it logs them under the tag and returns an error result.
 */
package unnamed;

import com.moengage.core.internal.model.NetworkResult;

import kotlin.NoWhenBranchMatchedException;

public final class ConfigResponseParser {
    public final String tag = "Core_ResponseParser";

    public final ConfigStateModel toConfigState(ConfigApiResult response) {
        if (response instanceof ConfigApiSuccess) {
            return new ConfigStateModel(true, 0, null, null, 14, null);
        } else if (response instanceof ConfigApiFailure) {
            ConfigApiFailure conFailed = (ConfigApiFailure) response;
            // A failure carrying error code -1 yields the same state object as a success.
            if (conFailed.getErrorCode() == -1) {
                return new ConfigStateModel(true, 0, null, null, 14, null);
            }
            // Every other failure keeps its code and message, plus an auth error derived from the
            // failure itself.
            return new ConfigStateModel(false, ((ConfigApiFailure) response).getErrorCode(), ((ConfigApiFailure) response).getErrorMessage(), NetworkUtilsKt.toAuthError(conFailed));
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public final NetworkResult toNetworkResult(ConfigApiResult response) {
        try {
            if (response instanceof ConfigApiSuccess) {
                // The raw success data is wrapped twice: first into ConfigApiResponseData, then
                // into a success result.
                return new NetworkResultSuccess(ConfigApiResponseData.of(ConfigApiResponseData.constructorImpl(((ConfigApiSuccess) response).getData())));
            } else if (response instanceof ConfigApiFailure) {
                // Failure details are dropped here; the caller gets the same generic error as in
                // the catch below.
                return new NetworkResultError(null, 1, null);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th) {
            // The message lambda is only evaluated if the logger prints; any throwable, including
            // the NoWhenBranchMatchedException above, ends up here.
            Logger7.Companion.printDefault(Logger7.companion, 1, th, null, () -> buildLogMessage(this), 4, null);
            return new NetworkResultError(null, 1, null);
        }
    }

    public static final String buildLogMessage(ConfigResponseParser parser) {
        return parser.tag + " parseConfigApiResponse() : ";
    }

    public final boolean isSuccessResponse(ConfigApiResult response) {
        if (response instanceof ConfigApiSuccess) {
            return true;
        } else if (response instanceof ConfigApiFailure) {
            return false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
