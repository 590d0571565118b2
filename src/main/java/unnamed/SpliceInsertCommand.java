/*
 * Holds one parsed SCTE-35 splice insert command. parse reads sectionData strictly in stream
 * order: the event id, a cancel flag byte and, unless cancelled, a flag byte that decides whether
 * a program splice time, a component list or a break duration follow, then the program id and
 * avail counts. Times absent from the stream keep the -9223372036854775807 default, and each
 * parsed time is also passed to timestampAdjuster.b.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents the splice insert command, as defined in SCTE35.
 */
public final class SpliceInsertCommand extends MetadataEntry {

    /**
     * A component of a splice insert command.
     */
    public static final class SpliceComponent {

        /**
         * pts keeps the default when the command is immediate, and playbackPositionUs is whatever
         * timestampAdjuster.b returned for pts.
         */
        public final int componentTag;
        public final long pts;
        public final long playbackPositionUs;

        private SpliceComponent(int componentTag, long pts, long playbackPositionUs) {
            this.componentTag = componentTag;
            this.pts = pts;
            this.playbackPositionUs = playbackPositionUs;
        }
    }

    public final long eventId;
    public final boolean cancelled;
    public final boolean outOfNetwork;
    public final boolean programSplice;
    public final boolean spliceImmediate;
    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    /**
     * Unmodifiable, and empty when the command is cancelled or is a program splice.
     */
    public final List components;
    public final boolean autoReturn;
    public final long breakDurationUs;
    public final int uniqueProgramId;
    public final int availNum;
    public final int availsExpected;

    private SpliceInsertCommand(long eventId, boolean cancelled, boolean outOfNetwork,
                               boolean programSplice, boolean spliceImmediate, long programSplicePts,
                               long programSplicePlaybackPositionUs, List components, boolean autoReturn,
                               long breakDurationUs, int uniqueProgramId, int availNum, int availsExpected) {
        this.eventId = eventId;
        this.cancelled = cancelled;
        this.outOfNetwork = outOfNetwork;
        this.programSplice = programSplice;
        this.spliceImmediate = spliceImmediate;
        this.programSplicePts = programSplicePts;
        this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
        this.components = Collections.unmodifiableList(
                components);
        this.autoReturn = autoReturn;
        this.breakDurationUs = breakDurationUs;
        this.uniqueProgramId = uniqueProgramId;
        this.availNum = availNum;
        this.availsExpected = availsExpected;
    }

    /* package */ static SpliceInsertCommand parse(ByteWindow sectionData,
                                             long timeUs, TimestampAdjuster timestampAdjuster) {
        long eventId = sectionData.readUnsignedInt();
        // Only the top bit of this byte counts; the other seven bits are read past.
        boolean cancelled = (sectionData.readUnsignedByte() & 0x80) != 0;

        List components = Collections.EMPTY_LIST;
        long programSplicePts = -9223372036854775807L;
        long breakDurationUs = -9223372036854775807L;
        boolean autoReturn = false;
        boolean outOfNetwork = false;
        boolean programSplice = false;
        boolean spliceImmediate = false;
        int uniqueProgramId = 0;
        int availNum = 0;
        int availsExpected = 0;

        // A cancelled command stops here, and every other field keeps the default set above.
        if (!cancelled) {
            int headerByte = sectionData.readUnsignedByte();
            outOfNetwork = (headerByte & 0x80) != 0;
            programSplice = (headerByte & 0x40) != 0;
            boolean durationFlag = (headerByte & 0x20) != 0;
            spliceImmediate = (headerByte & 0x10) != 0;
            // A program splice time is present only for a program splice that is not immediate.
            if (programSplice && !spliceImmediate) {
                programSplicePts = SpliceTimes.parse(sectionData, timeUs);
            }
            if (!programSplice) {
                // A single count byte allows 0 to 255 components, each made of a tag followed,
                // unless the command is immediate, by its own time.
                int componentCount = sectionData.readUnsignedByte();
                components = new ArrayList(componentCount);
                for (int i = 0; i < componentCount; ++i) {
                    int componentTag = sectionData.readUnsignedByte();
                    long componentPts = -9223372036854775807L;
                    if (!spliceImmediate) {
                        componentPts = SpliceTimes.parse(sectionData, timeUs);
                    }
                    long componentPlaybackPositionUs = timestampAdjuster.b(componentPts);
                    components.add(new SpliceComponent(componentTag, componentPts,
                            componentPlaybackPositionUs));
                }
            }
            // The duration has 33 bits: the low bit of the first byte sits above 32 more bits. For
            // example, firstByte 0x81 and an int of 0 give 2^32 ticks with autoReturn set.
            if (durationFlag) {
                long firstByte = sectionData.readUnsignedByte();
                autoReturn = (firstByte & 0x80) != 0;
                breakDurationUs = ((firstByte & 0x1) << 32) | sectionData.readUnsignedInt();
                // Multiplying by 1000 and then dividing by 90 turns 90 kHz ticks into
                // microseconds, so 90,000 ticks give 1,000,000. The largest 33-bit value times
                // 1000 still fits in a long.
                breakDurationUs =
                        breakDurationUs * 1000L / 90;
            }
            // These three trailing fields are read for every command that is not cancelled,
            // whatever its flags.
            uniqueProgramId = sectionData.readUnsignedShort();
            availNum = sectionData.readUnsignedByte();
            availsExpected = sectionData.readUnsignedByte();
        }

        return new SpliceInsertCommand(eventId, cancelled, outOfNetwork, programSplice,
                spliceImmediate, programSplicePts, timestampAdjuster.b(programSplicePts), components,
                autoReturn, breakDurationUs, uniqueProgramId, availNum,
                availsExpected);
    }

    @Override
    public String toString() {
        // Only the two program splice times are printed.
        return "SCTE-35 SpliceInsertCommand { programSplicePts=" + programSplicePts
                + ", programSplicePlaybackPositionUs= " + programSplicePlaybackPositionUs + " }";
    }

}
