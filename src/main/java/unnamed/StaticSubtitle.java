/*
 * Subtitle with a single event at time zero: every non-negative time yields the full stored cue
 * list and any negative time yields an empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import tv.melsadex.android.exoplayer2.text.Subtitle;

final class StaticSubtitle implements Subtitle {
    private final List cues;

    public StaticSubtitle(List list) {
        this.cues = list;
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public List getCues(long j) {
        return j >= 0 ? this.cues : Collections.emptyList();
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public long getEventTime(int i) {
        // Only index 0 exists; any other index fails the argument check.
        Checks.checkArgument(i == 0);
        return 0L;
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public int getEventTimeCount() {
        return 1;
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public int getNextEventTimeIndex(long j) {
        // Before time 0 the next event is index 0; at or after 0 there is none, reported as -1.
        return j < 0 ? 0 : -1;
    }
}
