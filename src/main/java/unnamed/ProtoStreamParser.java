/*
 * Reads a binary version header from the stream and parses a package fragment only if the header
 * reports compatibility, with all extensions registered. The fragment, or null, is packed with the
 * header into a result, and the stream is closed on both success and failure.
 */
package unnamed;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

public abstract class ProtoStreamParser {
    public static final ParseResult readFromStream(InputStream stream) {
        Intrinsics.checkNotNullParameter(stream, "<this>");
        ParseResult result;
        try {
            BinaryVersionHeader header = BinaryVersionHeader.Companion.readFrom(stream);
            PackageFragmentProto fragment;
            if (header.isCompatible()) {
                // A fresh registry is made for each call and filled before parsing, so extension
                // fields are recognized.
                ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
                ProtoExtensions.registerAllExtensions(registry);
                fragment = PackageFragmentProto.parseFrom(stream, registry);
            } else {
                fragment = null;
            }
            result = ParseResults.of(fragment, header);
        } catch (Throwable e) {
            // close the stream with the failure attached, then rethrow it
            try {
                throw e;
            } finally {
                CloseableUtils.closeFinally(stream, e);
            }
        }
        // The success path closes the stream with a null cause, while the failure path above
        // passes the thrown error.
        CloseableUtils.closeFinally(stream, null);
        return result;
    }
}
