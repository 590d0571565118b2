/*
 * Builds the header list for a gRPC request as HeaderField entries, from fixed shared constants,
 * the call's authority, path and user agent, and the caller's Metadata. createRequestHeaders first
 * discards reserved keys from the metadata and adds the fixed fields. It then calls appendHeaders,
 * which adds the remaining metadata pairs to the same list and returns it.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.InternalMetadata;
import io.grpc.Metadata;

import java.util.ArrayList;
import java.util.List;
import com.google.protobuf.ByteString;

/**
 * Translates gRPC headers to HTTP/2 headers.
 */
public abstract class GrpcHeaderFactory {
    public static final HeaderField httpsScheme =
            new HeaderField(HeaderField.schemeName, "https");
    public static final HeaderField httpScheme =
            new HeaderField(HeaderField.schemeName, "http");
    public static final HeaderField postMethod =
            new HeaderField(HeaderField.methodName, "POST");
    public static final HeaderField getMethod =
            new HeaderField(HeaderField.methodName, "GET");
    public static final HeaderField grpcContentType =
            new HeaderField(io.grpc.internal.n.j.d(), "application/grpc");
    public static final HeaderField teTrailers =
            new HeaderField("te", "trailers");

    /**
     * Creates the list of Headers to send a gRPC request.
     */
    public static List<HeaderField> createRequestHeaders(
            Metadata headers,
            String defaultPath,
            String authority,
            String userAgent,
            boolean useGet,
            boolean usePlaintext) {
        Preconditions.checkNotNull(headers, "headers");
        Preconditions.checkNotNull(defaultPath, "defaultPath");
        Preconditions.checkNotNull(authority, "authority");
        // Discard any application supplied duplicates of the reserved headers
        discardReservedHeaders(headers);

        // The extra 7 matches the seven fixed entries added below: scheme, method, authority,
        // path, user agent, content type and te. The capacity is computed after the reserved keys
        // are discarded.
        List<HeaderField> requestHeaders = new ArrayList<>(InternalMetadata.a(headers) + 7);
        // The pseudo-headers, scheme, method, authority and path, are added before any regular
        // field, because HTTP/2 requires pseudo-headers to come first.
        if (usePlaintext) {
            requestHeaders.add(httpScheme);
        } else {
            requestHeaders.add(httpsScheme);
        }
        if (useGet) {
            requestHeaders.add(getMethod);
        } else {
            requestHeaders.add(postMethod);
        }

        requestHeaders.add(new HeaderField(HeaderField.authorityName, authority));
        requestHeaders.add(new HeaderField(HeaderField.pathName, defaultPath));
        requestHeaders.add(new HeaderField(io.grpc.internal.n.l.d(), userAgent));

        requestHeaders.add(grpcContentType);
        requestHeaders.add(teTrailers);
        // The list returned is the same one built here, with the caller's headers at its end.
        return appendHeaders(requestHeaders, headers);
    }

    /**
     * Appends the user supplied headers, skipping empty keys and pseudo-headers.
     *
     * @param http2Headers A list for storing headers.
     * @param headers {@link Metadata} containing the user supplied headers.
     * @return The same list with the user headers appended.
     */
    public static List<HeaderField> appendHeaders(
            List<HeaderField> http2Headers, Metadata headers) {
        // The array alternates key and value, so the loop steps by two and reads the value at i +
        // 1; an odd length would fail on the final key.
        byte[][] serializedValues = MetadataBytes.serialize(headers);
        for (int i = 0; i < serializedValues.length; i += 2) {
            ByteString key = ByteString.copyFrom(serializedValues[i]);
            // Keys that are empty or start with ':' are skipped, because the pseudo-headers are
            // already set. For example, the pairs x-id=7 and :path=/a add only x-id.
            if (key.size() == 0 || key.byteAt(0) == ':') {
                continue;
            }
            ByteString value = ByteString.copyFrom(serializedValues[i + 1]);
            http2Headers.add(new HeaderField(key, value));
        }
        return http2Headers;
    }

    public static void discardReservedHeaders(Metadata headers) {
        headers.e(io.grpc.internal.n.j);
        headers.e(io.grpc.internal.n.k);
        headers.e(io.grpc.internal.n.l);
    }

}
