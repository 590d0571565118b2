/*
 * Immutable record of a window index, a period index, a timeline, a sequence number, a period uid,
 * and start and end positions in microseconds.
 */
package unnamed;

public final class PlaybackPeriodInfo {
    public final tv.melsadex.android.exoplayer2.e0 timeline;
    public final int sequence;
    public final long startPositionUs;
    public final long endPositionUs;
    public final Object periodUid;
    public final int periodIndex;
    public final int windowIndex;

    public PlaybackPeriodInfo(int windowIndex2, int periodIndex2, tv.melsadex.android.exoplayer2.e0 timeline2, int sequence2, Object periodUid2, long startPositionUs2, long endPositionUs2) {
        this.windowIndex = windowIndex2;
        this.periodIndex = periodIndex2;
        this.timeline = timeline2;
        this.sequence = sequence2;
        this.periodUid = periodUid2;
        this.startPositionUs = startPositionUs2;
        this.endPositionUs = endPositionUs2;
    }

    public PlaybackPeriodInfo(int windowIndex2) {
        // Window-only form: period index -1, no timeline or uid, sequence 0, and both positions
        // set to Long.MIN_VALUE + 1.
        this(windowIndex2, -1, (tv.melsadex.android.exoplayer2.e0) null, 0, (Object) null, -9223372036854775807L, -9223372036854775807L);
    }
}
