/*
 * Remembers the last request URL per request key. When a result is cached, its URL is also posted
 * through the request dispatcher.
 */
package tv.melsadex.sdk.internal;

import java.util.HashMap;

public class RequestCache {
    public final HashMap cache = new HashMap();

    public String getCached(RecommendationSource source) {
        String cacheKey = DeviceUtils.getRequestKey(source);
        // A first-position source that is not cacheable always misses, even if a URL is stored
        // under its key.
        if (source.getIndex() == 0 && !source.isCacheable()) {
            return null;
        }
        if (!cache.containsKey(cacheKey)) {
            return null;
        } else {
            return (String) cache.get(cacheKey);
        }
    }

    public void cacheRequest(RecommendationsResult result) {
        String cacheKey = DeviceUtils.getRequestKey(result.getSource());
        String url = result.getResponse().getRequest().getUrl();
        // A later result with the same key replaces the stored URL.
        cache.put(cacheKey, url);
        RequestDispatcher.UrlRequest urlRequest = new RequestDispatcher.UrlRequest(url);
        RequestDispatcher.getInstance().post(urlRequest);
    }
}
