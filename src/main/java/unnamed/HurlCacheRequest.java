/*
 * Reads a parsed value for a URL from a shared disk cache and packages the outcome in a
 * CacheResponse. execute times the lookup and logs either its duration or the failure, but it
 * never throws. loadFromCache first checks its URL and parser, and it needs the holder's cache to
 * exist.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import ch.nth.networking.hauler.Parser;
import ch.nth.simpleplist.parser.PlistParseException;

import java.io.IOException;

public class HurlCacheRequest extends CacheRequestBase {
    public final String url;

    public HurlCacheRequest(String url) {
        this.url = url;
    }

    public static HurlCacheRequest create(String url) {
        return new HurlCacheRequest(url);
    }

    @Override
    public CacheResponse execute(Parser parser) {
        Object cachedResult = null;
        Exception error = null;
        try {
            Object[] logArgs = new Object[2];
            long startTime = SystemClock.elapsedRealtime();
            // Any exception from loading is caught, including the argument and setup checks below,
            // so the caller sees it only through the response's error. The duration is logged only
            // on success.
            cachedResult = loadFromCache(parser);
            long endTime = SystemClock.elapsedRealtime();
            logArgs[0] = getTag();
            logArgs[1] = endTime - startTime;
            Logger6.logInfo("[%s] cache request duration - %dms", logArgs);
        } catch (Exception e) {
            error = e;
            Logger6.logError(error, "[%s] cache failed", getTag());
        }
        CacheResponse cacheResponse = new CacheResponse();
        cacheResponse.setResult(cachedResult);
        // An error wrapper is set even on success, so in that case the error object exists but
        // holds a null cause.
        cacheResponse.setError(new CacheError("CacheRequest", error));
        return cacheResponse;
    }

    public final Object loadFromCache(Parser parser) throws PlistParseException, IOException {
        if (TextUtils.isEmpty(this.url)) {
            throw new IllegalArgumentException("url empty or null");
        }
        if (parser == null) {
            throw new IllegalArgumentException("parser == null");
        }
        // The cache comes from a static holder that must already hold one; otherwise the lookup
        // ends in the IllegalStateException below.
        DiskCache diskCache = HurlCacheHolder.getCache();
        if (diskCache != null) {
            return diskCache.get(this.url, parser);
        }
        throw new IllegalStateException("cache not set-up... call HurlCache.setup() before requesting data from the cache");
    }
}
