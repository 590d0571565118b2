/*
 * Immutable record of a type, a track group index, a format, a selection reason and data, and a
 * start time and an end time in microseconds.
 */
package unnamed;

public final class TrackChunkInfo {
    public final int groupIndex;
    public final tv.melsadex.android.exoplayer2.g format;
    public final Object selectionData;
    public final int selectionReason;
    public final long startTimeUs;
    public final long endTimeUs;

    public final int type;

    public TrackChunkInfo(int type) {
        // The one-argument form sets group index -1, null format and selection data, reason 0, and
        // both times to Long.MIN_VALUE + 1.
        this(type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public TrackChunkInfo(int type, int groupIndex, tv.melsadex.android.exoplayer2.g format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.format = format;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

}
