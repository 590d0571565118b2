/*
 * Implements ExoPlayer's ChunkExtractor.Factory by passing every request to
 * BundledChunkExtractor.a. The track type, format, event-message flag, closed-caption formats,
 * track output and player id all go through unchanged. The factory keeps no state and makes no
 * choice of its own, so a single instance can serve every call.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;

import java.util.List;

public final class ProgressiveChunkExtractorFactory implements ChunkExtractor.Factory {
    @Override
    public final ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput trackOutput, PlayerId playerId) {
        return BundledChunkExtractor.a(trackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
    }
}
