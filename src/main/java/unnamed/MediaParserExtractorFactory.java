/*
 * Implements ExoPlayer's ChunkExtractor.Factory by passing all six arguments unchanged to the
 * static MediaParserChunkExtractor method a and returning its extractor.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;

import java.util.List;

public final class MediaParserExtractorFactory implements ChunkExtractor.Factory {
   @Override
   public final ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format representationFormat, boolean enableEventMessageTrack, List muxedCaptionFormats, TrackOutput additionalEmsgTrackOutput, PlayerId playerId) {
      // Nothing is checked or changed on the way through, so a null caption list or emsg output
      // reaches the callee as it is.
      return MediaParserChunkExtractor.a(primaryTrackType, representationFormat, enableEventMessageTrack, muxedCaptionFormats, additionalEmsgTrackOutput, playerId);
   }
}
