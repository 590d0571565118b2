/*
 * Converts a list of HeaderField name/value pairs into gRPC Metadata. The pairs are flattened to
 * byte arrays, passed through MetadataBytes.toSerializedHeaders and then given to
 * InternalMetadata.c. toMetadata and toMetadataList run identical code.
 */
package unnamed;

import io.grpc.InternalMetadata;
import io.grpc.Metadata;

import java.util.List;
import java.util.logging.Logger;

public abstract class MetadataHelper {
    public static final Logger logger = Logger.getLogger(MetadataHelper.class.getName());

    public static Metadata toMetadata(List<HeaderField> headers) {
        return InternalMetadata.c(toHeaderArray(headers));
    }

    // Flattens the headers into alternating name/value byte arrays.
    public static byte[][] toHeaderArray(List<HeaderField> headers) {
        byte[][] result = new byte[headers.size() * 2][];
        int index = 0;
        for (HeaderField header : headers) {
            result[index] = header.name.toByteArray();
            result[index + 1] = header.value.toByteArray();
            // Two headers give four slots: name0, value0, name1, value1.
            index = index + 1 + 1;
        }
        return MetadataBytes.toSerializedHeaders(result);
    }

    public static Metadata toMetadataList(List<HeaderField> headers) {
        return InternalMetadata.c(toHeaderArray(headers));
    }
}
