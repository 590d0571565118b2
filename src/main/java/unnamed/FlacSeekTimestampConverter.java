/*
 * Adapter for ExoPlayer's BinarySearchSeeker that turns a requested seek time in microseconds into
 * a FLAC sample number from the stream metadata, so the search compares sample positions rather
 * than times.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

/** Translates seek times into FLAC sample numbers. */
public final class FlacSeekTimestampConverter implements BinarySearchSeeker.SeekTimestampConverter {
    public final FlacStreamMetadata flacMetadata;

    public FlacSeekTimestampConverter(FlacStreamMetadata flacMetadata) {
        this.flacMetadata = flacMetadata;
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        return flacMetadata.getSampleNumber(timeUs);
    }
}
