/*
 * Parses and holds an MPEG audio seek header. read first takes a flags word from a BitReader, then
 * reads each optional field that the flags announce, in a fixed order. getDurationUs multiplies
 * the first field by samples per frame to get a duration.
 */
package unnamed;

public final class SeekTable {
   public final long anchorPosition;
   public final long anchorTime;
   public final long[] seekOffsets;
   public final int sizeHigh;
   public final int sizeLow;
   public final MpegAudio.TrackInfo trackInfo;

   public SeekTable(MpegAudio.TrackInfo trackInfo, long anchorPosition, long anchorTime, long[] seekOffsets, int sizeHigh, int sizeLow) {
      this.trackInfo = new MpegAudio.TrackInfo(trackInfo);
      this.anchorPosition = anchorPosition;
      this.anchorTime = anchorTime;
      this.seekOffsets = seekOffsets;
      this.sizeHigh = sizeHigh;
      this.sizeLow = sizeLow;
   }

   public static SeekTable read(MpegAudio.TrackInfo trackInfo, BitReader reader) {
      // Bit 1 marks the position field and bit 2 the time field. Bit 4 marks a table of 100
      // offsets and bit 8 a four-byte field that is skipped. Numeric fields that are absent become
      // -1.
      int flags = reader.readInt();
      int position;
      if ((flags & 1) != 0) {
         position = reader.readUnsignedIntAsInt();
      } else {
         position = -1;
      }

      long time;
      if ((flags & 2) != 0) {
         time = reader.readUnsignedInt();
      } else {
         time = -1L;
      }

      boolean hasOffsets;
      if ((flags & 4) == 4) {
         hasOffsets = true;
      } else {
         hasOffsets = false;
      }

      long[] offsets;
      if (hasOffsets) {
         offsets = new long[100];

         for(int index = 0; index < 100; ++index) {
            offsets[index] = reader.readUnsignedByte();
         }
      } else {
         offsets = null;
      }

      if ((flags & 8) != 0) {
         reader.skipBytes(4);
      }

      int high;
      int low;
      // The two sizes are read only when at least 24 bytes remain: 21 bytes are skipped and the
      // next 3 are read.
      if (reader.bytesLeft() >= 24) {
         reader.skipBytes(21);
         // Two 12-bit values packed into 24 bits.
         int packed = reader.readUnsignedInt24();
         // For example, packed 0x123456 gives low 0x456 and high 0x123.
         low = packed & 4095;
         high = (packed & 16773120) >> 12;
      } else {
         high = -1;
         low = -1;
      }

      return new SeekTable(trackInfo, position, time, offsets, high, low);
   }

   public long getDurationUs() {
      long position = this.anchorPosition;
      long duration;
      // A position of -1 (absent) or 0 gives the unset constant below. For example, position 10
      // with 1152 samples per frame gives sample index 11519.
      if (position != -1L && position != 0L) {
         MpegAudio.TrackInfo info = this.trackInfo;
         duration = TimeUtil.samplesToDurationUs(position * info.samplesPerFrame - 1L, info.sampleRate);
      } else {
         // Long.MIN_VALUE + 1, returned when the position is absent or zero.
         duration = -9223372036854775807L;
      }

      return duration;
   }
}
