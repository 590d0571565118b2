/*
 * Reacts to the response already held by the interceptor chain and reports the outcome to an
 * AuthenticationHandler. A success calls onRequestSucceeded. A failure with status 401 or 403 that
 * also carries the MOENGAGE-AUTH-ERROR-CODE header asks the handler to authorize the device, if
 * the response has API metadata. Every branch ends by returning chain.e applied to chain.c(), and
 * the response itself is never modified here.
 */
package unnamed;

import com.moengage.core.internal.rest.interceptor.Chain;
import com.moengage.core.internal.rest.interceptor.Interceptor;

import java.security.InvalidKeyException;

/**
 * AuthorizationFailureInterceptor will revalidate device on authorization failures.
 */
public final class AuthorizationFailureInterceptor implements Interceptor {
    public final String tag;
    public final AuthenticationHandler authenticationHandler;

    public AuthorizationFailureInterceptor(AuthenticationHandler authenticationHandler) {
        Checks.checkNotNullParameter(authenticationHandler, "authenticationHandler");
        this.authenticationHandler = authenticationHandler;
        // Prefix passed to chain.f with every log message this interceptor writes.
        this.tag = "Core_RestClient_AuthorizationFailureInterceptor";
    }

    @Override
    public InterceptedResponse a(Chain chain) throws InvalidKeyException {
        Checks.checkNotNullParameter(chain, "chain");
        chain.f(this.tag, "intercept(): Will Retry to authorize request if required ");
        ApiResponse response = chain.c().getResponse();
        if (response instanceof SuccessfulResponse) {
            this.authenticationHandler.onRequestSucceeded();
        } else if (response instanceof FailedResponse) {
            Integer[] authFailedCodes = {401, 403};
            FailedResponse res = (FailedResponse)response;
            // Both conditions must hold. A 401 or 403 without the auth-error header, or the header
            // on any other status, is passed on without any authorization attempt.
            if (ArrayUtils2.contains(authFailedCodes, res.getStatusCode()) && (res.getHeaders()).containsKey((Object) "MOENGAGE-AUTH-ERROR-CODE")) {
                chain.f(this.tag, "intercept(): API Unauthorised response, try to authorize device");
                ApiMeta apiMeta = (ApiMeta)res.getApiMeta();
                // If the failed response has no API metadata, authorization is skipped and the
                // response is still passed on.
                if (apiMeta != null) {
                    this.authenticationHandler.authorizeDevice(apiMeta);
                }
            }
        } else {
            // Responses that are neither successful nor failed are only logged; the handler is not
            // called.
            chain.f(this.tag, "intercept(): API Unknown response");
        }

        return chain.e(chain.c());
    }
}
