/*
 * Parses in two steps: the wrapped parser reads the stream, then the result may be narrowed with
 * copy(streamKeys). The key list is fixed at construction and reused by every parse call.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.offline.FilterableManifest;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Wraps a {@link ParsingLoadable.Parser}, filtering parsed manifests with the given stream keys. */
public final class FilteringManifestParser implements ParsingLoadable.Parser<FilterableManifest<?>> {

    public final ParsingLoadable.Parser<? extends FilterableManifest<?>> parser;
    public final List streamKeys;

    public FilteringManifestParser(
            ParsingLoadable.Parser<? extends FilterableManifest<?>> parser, List streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public FilterableManifest<?> parse(Uri uri, InputStream inputStream) throws IOException {
        FilterableManifest<?> manifest = parser.parse(uri, inputStream);
        // A null or empty key list returns the parsed manifest itself, without calling copy.
        return streamKeys == null || streamKeys.isEmpty() ? manifest : (FilterableManifest<?>) manifest.copy(streamKeys);
    }

}
