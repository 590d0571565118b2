/*
 * Seeks in an MPEG transport stream by binary search over byte positions, using PCR timestamps
 * from one PID. The base BinarySearchSeeker picks byte windows. For each window, TsTimestampSeeker
 * peeks up to bufferSize bytes, walks them 188-byte packet by packet, and converts each PCR found
 * through the PtsAdjuster. It then reports whether the target lies before, in or after that
 * window. The buffer is reused across searches and emptied when a seek ends.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

public final class PcrBinarySearchSeeker extends BinarySearchSeeker {

  public static final class TsTimestampSeeker implements BinarySearchSeeker.TimestampSeeker {

    /**
     * Turns raw PCR values into microsecond times comparable with targetTimestamp.
     */
    public final PtsAdjuster timestampAdjuster;
    public final BitReader buffer;
    /**
     * Only packets on this PID supply timestamps.
     */
    public final int pid;
    /**
     * Upper bound on the bytes peeked per search.
     */
    public final int bufferSize;

    public TsTimestampSeeker(int pid, PtsAdjuster timestampAdjuster, int bufferSize) {
      this.timestampAdjuster = timestampAdjuster;
      this.pid = pid;
      this.bufferSize = bufferSize;
      buffer = new BitReader();
    }

    @Override
    public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
        throws IOException {
      long inputPosition = input.getPosition();
      // Caps the window at the bytes left in the input; for example with bufferSize 18800 and 1000
      // bytes left, 1000 bytes are read, which hold five whole packets plus 60 spare bytes.
      int bytesToSearch = (int) Math.min(bufferSize, input.getLength() - inputPosition);
      buffer.resetTo(new byte[bytesToSearch]);
      buffer.setLimit(bytesToSearch);
      // Peeking fills the buffer without consuming input, so the base seeker can still reposition
      // afterwards.
      input.peekFully(buffer.getData(), 0, bytesToSearch);
      return searchForTimestamp(buffer, targetTimestamp, inputPosition);
    }

    /**
     * Positions found in the buffer are relative to its start, so each result adds inputPosition
     * to turn them into absolute input offsets.
     */
    public final BinarySearchSeeker.TimestampSearchResult searchForTimestamp(
        BitReader buffer, long targetTimestamp, long inputPosition) {
      int limit = buffer.getLimit();
      long startOfLastPacketPosition = C.LENGTH_UNSET;
      long endOfLastPacketPosition = C.LENGTH_UNSET;
      long lastFoundTimestamp = C.TIME_UNSET;
      // Stops once fewer than a full packet's bytes remain.
      while (buffer.bytesLeft() >= TS_PACKET_SIZE) {
        int startOfPacket = TsPacketUtils.findSyncByte(buffer.getData(), buffer.getPosition(), limit);
        int endOfPacket = startOfPacket + TS_PACKET_SIZE;
        if (endOfPacket > limit) {
          // Not a valid packet.
          break;
        }
        // C.TIME_UNSET here means this packet gave no PCR for the PID, so it is skipped without
        // updating the last found timestamp.
        long timestampValue = TsPacketUtils.readPcrTimestamp(buffer, startOfPacket, pid);
        if (timestampValue != C.TIME_UNSET) {
          long timestampTimeUs = timestampAdjuster.adjustTsTimestamp(timestampValue);
          // A timestamp past the target means the scan has stepped over it.
          if (timestampTimeUs > targetTimestamp) {
            if (lastFoundTimestamp == C.TIME_UNSET) {
              // The first sampled timestamp was greater than targetTimestamp.
              return BinarySearchSeeker.TimestampSearchResult.d(timestampTimeUs, inputPosition);
            }
            // The target lies before this packet; return the previous timestamped packet.
            return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(inputPosition + startOfLastPacketPosition);
          }
          // Check whether this timestamp is close enough to the target.
          boolean timestampIsClosestSoFar = (timestampTimeUs + SEEK_PRECISION_US) > targetTimestamp;
          // For example, with a target of 5,000,000 µs, a timestamp of 4,950,000 gives 5,050,000 >
          // target, so this packet is returned; 4,800,000 gives 4,900,000, so the scan records it
          // and moves on.
          if (timestampIsClosestSoFar) {
            return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(inputPosition + startOfPacket);
          }
          // Kept relative to the buffer, like every position in this loop.
          startOfLastPacketPosition = startOfPacket;
          lastFoundTimestamp = timestampTimeUs;
        }
        // Jumps straight to the next packet boundary so the next sync search starts after this
        // packet.
        buffer.setPosition(endOfPacket);
        endOfLastPacketPosition = endOfPacket;
      }
      // Every timestamp seen was below the target by at least the precision, so the last one is
      // reported with the end of the last scanned packet.
      if (lastFoundTimestamp != C.TIME_UNSET) {
        return BinarySearchSeeker.TimestampSearchResult.f(
            lastFoundTimestamp, inputPosition + endOfLastPacketPosition);
      } else {
        // No packet in the window carried a PCR for the PID.
        return BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
      }
    }

    @Override
    public void onSeekFinished() {
      // Drops the peeked bytes so the buffer does not hold a window between seeks.
      buffer.resetTo(MediaUtil.EMPTY_BYTE_ARRAY);
    }
  }

  /**
   * Fixed size of one MPEG transport stream packet.
   */
  private static final int TS_PACKET_SIZE = 188;

  /**
   * 100,000 µs, that is 100 ms, is how close below the target a timestamp must be to count as
   * found.
   */
  private static final long SEEK_PRECISION_US = 100000L;

  /**
   * 5 × 188 = 940 bytes, passed to the base seeker as the smallest byte range worth searching.
   */
  private static final int TIMESTAMP_SEARCH_BYTES = 5 * TS_PACKET_SIZE;

  public PcrBinarySearchSeeker(
      PtsAdjuster timestampAdjuster,
      long durationUs,
      long inputLength,
      int pcrPid,
      int timestampSearchBytes) {
    // Sets the time bounds to 0 and durationUs + 1 and the byte bounds to 0 and inputLength, with
    // one packet as the approximate bytes per frame.
    super(
        new BinarySearchSeeker.DefaultSeekTimestampConverter(),
        new TsTimestampSeeker(pcrPid, timestampAdjuster, timestampSearchBytes),
        durationUs,
        0,
        durationUs + 1,
        0,
        inputLength,
        TS_PACKET_SIZE,
        TIMESTAMP_SEARCH_BYTES);
  }
}
