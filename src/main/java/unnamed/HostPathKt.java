package unnamed;

import android.net.Uri;

/**
 * Returns a string consisting of the host and first path segment of the URL. If there is no first path segment, only
 * the host is returned.
 */
public abstract class HostPathKt {
    public static final String hostAndFirstPathSegment(String url) {
        ny7.i(url, "<this>");
        var uri = Uri.parse(url);
        // Uri.getHost gives null for a URL without a host, which yields "null" or "null/segment"
        // here.
        return uri.getPathSegments().size() > 0
            ? uri.getHost() + "/" + uri.getPathSegments().get(0)
            : String.valueOf(uri.getHost());
    }
}
