/*
 * Adapts FragmentedMp4Extractor.modifyTrack into a Guava Function: apply casts its argument to
 * Track and returns the extractor's result, so any other argument type throws ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

public final class TrackModifier implements Function {
    public final FragmentedMp4Extractor extractor;

    public TrackModifier(FragmentedMp4Extractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public final Object apply(Object obj) {
        return this.extractor.modifyTrack((Track) obj);
    }
}
