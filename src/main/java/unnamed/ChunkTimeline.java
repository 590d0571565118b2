/*
 * Immutable record of a run of chunks with a start time and a duration. The end time is derived
 * once, at construction.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class ChunkTimeline {
    public final ImmutableList chunks;
    public final long durationMs;
    public final long endTimeMs;
    public final long startTimeMs;

    public ChunkTimeline(List chunkInfos, long startTimeMs, long durationMs) {
        // Copies into an ImmutableList, so later changes to the caller's list are not seen here.
        this.chunks = ImmutableList.copyOf(chunkInfos);
        this.startTimeMs = startTimeMs;
        this.durationMs = durationMs;
        // -9223372036854775807L marks an unset time
        this.endTimeMs = (startTimeMs == -9223372036854775807L || durationMs == -9223372036854775807L) ? -9223372036854775807L : startTimeMs + durationMs;
    }
}
