/*
 * Picks the composer that writes JSON into the given writer. It returns a PrettyJsonComposer,
 * which also receives the format, when the format's config enables pretty printing; otherwise it
 * returns a plain JsonComposer. Both arguments must be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.internal.InternalJsonWriter;

public abstract class JsonWriterFactory {
    public static final JsonComposer createJsonWriter(InternalJsonWriter internalJsonWriter, StringFormatBase stringFormatBase) {
        Intrinsics.checkNotNullParameter(internalJsonWriter, "sb");
        Intrinsics.checkNotNullParameter(stringFormatBase, "json");
        if (stringFormatBase.getConfig().isPrettyPrint()) {
            return new PrettyJsonComposer(internalJsonWriter, stringFormatBase);
        }
        return new JsonComposer(internalJsonWriter);
    }
}
