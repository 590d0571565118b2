/*
 * Adds gzip headers to each outgoing request and passes a rebuilt request down the chain.
 * Accept-Encoding is set on every request, while Content-Encoding is added only when the SDK
 * network config enables gzip.
 */
package unnamed;

import com.moengage.core.internal.rest.interceptor.Chain;
import com.moengage.core.internal.rest.interceptor.Interceptor;

import java.security.InvalidKeyException;

public final class GzipRequestInterceptor implements Interceptor {
    public final String tag = "Core_RestClient_GzipInterceptor";

    @Override
    public InterceptorResponse intercept(Chain chain) throws InvalidKeyException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        chain.debugLog(this.tag, "intercept(): Adding Gzip Headers to the Request");
        // Headers go onto a builder seeded from the incoming request, and only the built result is
        // handed to chain.proceed.
        RequestBuilder requestBuilder = new RequestBuilder(chain.interceptorRequest().getRequest());
        requestBuilder.addHeader("Accept-Encoding", "gzip");
        // The body is only compressed when gzip is enabled in the SDK's network config.
        if (chain.sdkInstance().getInitConfig().getNetworkConfig().isGzipEnabled()) {
            requestBuilder.addHeader("Content-Encoding", "gzip");
        }
        return chain.proceed(new InterceptorRequest(requestBuilder.build(), null, 2, null));
    }
}
