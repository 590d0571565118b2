/*
 * Exposes timed cue lists as a Subtitle. eventTimes holds the times as Long values, and cueLists
 * holds, at the same index, the cue list for that event. Lookups search eventTimes, then use the
 * found index for cueLists.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import tv.melsadex.android.exoplayer2.text.Subtitle;

public final class CueSubtitle implements Subtitle {
    public final List cueLists;
    public final List eventTimes;

    public CueSubtitle(List cueLists, List eventTimes) {
        this.cueLists = cueLists;
        this.eventTimes = eventTimes;
    }

    @Override
    public List getCues(long timeUs) {
        int index = ExtractorUtil.floorIndex(eventTimes, timeUs, true, false);
        // An index of -1 from floorIndex means there is no matching event, so an empty list is
        // returned instead of indexing cueLists.
        return index == -1 ? Collections.EMPTY_LIST : (List) cueLists.get(index);
    }

    @Override
    public long getEventTime(int index) {
        // The index must lie in 0..eventTimes.size()-1; both bounds are checked separately through
        // PreconditionUtils.
        PreconditionUtils.checkArgument(index >= 0);
        PreconditionUtils.checkArgument(index < eventTimes.size());
        return (Long) eventTimes.get(index);
    }

    @Override
    public int getEventTimeCount() {
        return eventTimes.size();
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = ExtractorUtil.ceilIndex(eventTimes, timeUs, false, false);
        // A result equal to the list size means there is no later event, which the Subtitle
        // contract reports as -1.
        return index < eventTimes.size() ? index : -1;
    }
}
