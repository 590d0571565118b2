/*
 * Subtitle with a single event at time 0 that shows one cue, or none for EMPTY. Before time 0 it
 * shows no cues and reports index 0 as the next event; from 0 on it returns its cue list and
 * reports -1, meaning no later event.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import tv.melsadex.android.exoplayer2.text.Cue;
import tv.melsadex.android.exoplayer2.text.Subtitle;

public final class SingleCueSubtitle implements Subtitle {
    public static final SingleCueSubtitle EMPTY = new SingleCueSubtitle();
    public final List<Cue> cues;

    public SingleCueSubtitle() {
        this.cues = Collections.emptyList();
    }

    public SingleCueSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public int getEventTimeCount() {
        return 1;
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public long getEventTime(int index) {
        // Index 0 is the only valid index, since getEventTimeCount is always 1; for any other
        // index checkArgument receives false.
        PreconditionUtils.checkArgument(index == 0);
        return 0L;
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    @Override // tv.melsadex.android.exoplayer2.text.Subtitle
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
