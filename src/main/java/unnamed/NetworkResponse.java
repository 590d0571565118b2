/*
 * Holds a network response: a status code, a header list, a declared content length and a body
 * given either as a stream or as a byte array. The two-argument constructor delegates with content
 * length -1 and no stream. The four-argument constructor sets data to null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class NetworkResponse {
    public final int contentLength;
    public final List headers;
    public final InputStream stream;
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, List headers) {
        this(statusCode, headers, -1, null);
    }

    /**
     * Returns the held stream itself, so callers share its read position. A byte body would be
     * wrapped in a fresh ByteArrayInputStream each call. With neither, the result is null.
     */
    public final InputStream openStream() {
        if (stream != null) {
            return stream;
        }
        if (data != null) {
            return new ByteArrayInputStream(data);
        }
        return null;
    }

    public final int getContentLength() {
        return contentLength;
    }

    /**
     * Returns a read-only view of the headers. A null header list makes this call throw.
     */
    public final List getHeaders() {
        return Collections.unmodifiableList(headers);
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public NetworkResponse(int statusCode, List headers, int contentLength, InputStream stream) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.stream = stream;
        this.data = null;
    }
}
