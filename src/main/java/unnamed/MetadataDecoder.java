/*
 * Turns one packet buffer into a Metadata holding at most one entry, chosen by an 8-bit command
 * type read at a fixed bit position. A reusable byte window and bit reader are reset onto the same
 * bytes on every call, and a timestamp adjuster kept across calls is passed to two of the parsers.
 * Unknown command types produce an empty Metadata.
 */
package unnamed;

import androidx.media3.common.Metadata;

import java.nio.ByteBuffer;

public final class MetadataDecoder extends MetadataDecoderBase {
   private final ByteWindow byteWindow = new ByteWindow();
   private final BitReader bitReader = new BitReader();
   private h1f timestampAdjuster;

   @Override
   protected Metadata decode(StreamPacketInfo info, ByteBuffer buffer) {
      h1f timestampAdjuster = this.timestampAdjuster;
      // The adjuster is rebuilt when absent or when the packet's offsetUs differs from its f()
      // value, then seeded with timeUs minus offsetUs.
      if (timestampAdjuster == null || info.offsetUs != timestampAdjuster.f()) {
         this.timestampAdjuster = new h1f(info.timeUs);
         this.timestampAdjuster.a(info.timeUs - info.offsetUs);
      }

      // Only the backing array and limit are handed on; the buffer's position is not passed to
      // either reader.
      byte[] data = buffer.array();
      int limit = buffer.limit();
      this.byteWindow.reset(data, limit);
      this.bitReader.reset(data, limit);
      // After 39 skipped bits, one bit and then 32 bits are combined: a high bit of 1 with low
      // bits 16 gives 4294967312.
      this.bitReader.skipBits(39);
      // 33-bit value: the low 32 bits are read unsigned
      long ptsTime = ((long)this.bitReader.readBits(1) << 32 | (this.bitReader.readBits(32) & 0xFFFFFFFFL));
      this.bitReader.skipBits(20);
      // A further 20 bits are skipped; this 12-bit field is used only by the case 255 parser.
      int skipMillis = this.bitReader.readBits(12);
      int cmdType = this.bitReader.readBits(8);
      MetadataEntry entry = null;
      // Byte 14 is exactly where the bit reader stands after consuming 39+1+32+20+12+8 = 112 bits,
      // so command parsing starts right after the header.
      this.byteWindow.setPosition(14);
      // Types 0, 4, 5, 6 and 255 are handled and any other leaves entry null; type 0 reads
      // nothing, and types 5 and 6 also receive the timestamp and adjuster.
      switch(cmdType) {
          case 0:
              entry = new DefaultRichTextPopup();
              break;
          case 4:
              entry = SpliceNullParser.parse(this.byteWindow);
              break;
          case 5:
              entry = pud.b(this.byteWindow, ptsTime, this.timestampAdjuster);
              break;
          case 6:
              entry = PrivateDataParser.parse(this.byteWindow, ptsTime, this.timestampAdjuster);
              break;
          case 255:
              entry = TimeSignalCommandParser.parse(this.byteWindow, skipMillis, ptsTime);
      }

      // A parser that returns null also gives an empty Metadata rather than a null result.
      return entry == null ? new Metadata() : new Metadata(new Metadata.Entry[]{entry});
   }
}
