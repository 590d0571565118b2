/*
 * Serves as ExoPlayer's chunk extractor factory by passing every argument unchanged to
 * MediaParserChunkExtractor.a and returning what it gives back; the class keeps no state of its
 * own.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;

import java.util.List;

public final class ProgressiveExtractorFactory implements ChunkExtractor.Factory {
    @Override
    public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List<Format> list, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }
}
