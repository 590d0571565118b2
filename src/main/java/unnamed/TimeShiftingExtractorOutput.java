/*
 * Wraps another ExtractorOutput, passing track creation and endTracks straight through, and
 * replaces each SeekMap handed to h with a wrapper before forwarding it. The wrapper adds
 * timeOffsetUs to the position of both returned seek points while keeping their timeUs unchanged.
 */
package unnamed;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.SeekPoint;

/**
 * ExtractorOutput wrapper that shifts the seek points of every SeekMap it forwards by a fixed offset.
 */
public final class TimeShiftingExtractorOutput implements ExtractorOutput {

    public final long timeOffsetUs;
    public final ExtractorOutput delegate;

    public TimeShiftingExtractorOutput(long timeOffsetUs, ExtractorOutput delegate) {
        this.timeOffsetUs = timeOffsetUs;
        this.delegate = delegate;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return delegate.track(id, type);
    }

    @Override
    public void endTracks() {
        delegate.endTracks();
    }

    @Override
    public void h(final SeekMap seekMap) {
        // ForwardingSeekMap forwards every other query, such as duration and seekability, to the
        // original map; only getSeekPoints is changed.
        delegate.h(new ForwardingSeekMap(seekMap) {

            @Override
            public SeekMap.SeekPoints getSeekPoints(long timeUs) {
                SeekMap.SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
                SeekPoint first = seekPoints.first;
                SeekPoint second = seekPoints.second;
                // Both points are shifted even when they are the same point. With offset 500, a
                // point at timeUs 2000000, position 1000 becomes timeUs 2000000, position 1500.
                return new SeekMap.SeekPoints(new SeekPoint(first.timeUs, first.position + timeOffsetUs),
                        new SeekPoint(second.timeUs, second.position + timeOffsetUs));
            }
        });
    }
}
