/*
 * An immutable holder pairing a Cue with the start and end times given at construction.
 */
package unnamed;

import tv.melsadex.android.exoplayer2.text.Cue;

public final class TimedCue {
    public final Cue cue;
    public final long startTime;
    public final long endTime;

    public TimedCue(Cue cue, long startTime, long endTime) {
        this.cue = cue;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
