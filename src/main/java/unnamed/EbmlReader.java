package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

import tv.melsadex.android.exoplayer2.extractor.ExtractorInput;
import tv.melsadex.android.exoplayer2.upstream.AssetDataSource;
import tv.melsadex.android.exoplayer2.upstream.ContentDataSource;
import tv.melsadex.android.exoplayer2.upstream.FileDataSource;
import tv.melsadex.android.exoplayer2.upstream.HttpDataSource;
import tv.melsadex.android.exoplayer2.upstream.RawResourceDataSource;
import tv.melsadex.android.exoplayer2.upstream.UdpDataSource;

/**
 * Checks whether an {@link ExtractorInput} starts with an EBML header.
 */
public final class EbmlReader {

  /**
   * Counts the bytes peeked since sniff began. readVint adds each vint's full length, marker byte
   * included.
   */
  public int bytesRead;
  public final ParsableByteArray scratch;

  public EbmlReader() {
    scratch = new ParsableByteArray(8);
  }

  /**
   * Peeks a variable-length integer and adds its length in bytes to {@link #bytesRead}.
   *
   * @return The value, or {@link Long#MIN_VALUE} if the first byte is zero.
   */
  public final long readVint(ExtractorInput input)
          throws EOFException, InterruptedIOException,
          AssetDataSource.AssetDataSourceException,
          ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException,
          HttpDataSource.HttpDataSourceException,
          RawResourceDataSource.RawResourceDataSourceException,
          UdpDataSource.UdpDataSourceException {
    byte[] arrayOfByte;
    input.peekFully(scratch.getData(), 0, 1);
    // The leading zero bits before the first set bit give the number of extra bytes, and that
    // marker bit is then cleared. Example: 0x42 0x86 has one leading zero, so one extra byte; 0x02
    // << 8 | 0x86 = 646, and bytesRead grows by 2.
    int i = scratch.getData()[0] & 0xFF;
    // A zero byte has no marker bit, so its length cannot be found.
    if (i == 0) {
      return Long.MIN_VALUE;
    }
    int j = 128;
    int k = 0;
    while (true) {
      int m = i;
      int n = k;
      if ((i & j) == 0) {
        k += 1;
        j >>= 1;
      } else {
        i = m & (j ^ 0xFFFFFFFF);
        int i1 = 0;
        input.peekFully(scratch.getData(), 1, n);
        m = i;
        while (i1 < n) {
          arrayOfByte = scratch.getData();
          k = i1 + 1;
          j = arrayOfByte[k];
          m = (m << 8) + (j & 0xFF);
          i1 = k;
        }
        bytesRead += n + 1;
        return m;
      }
    }
  }

  /**
   * Searches the first 1024 bytes of the input for the EBML header ID and checks that the
   * header's child elements exactly fill its declared size.
   *
   * @return Whether a complete EBML header was found.
   */
  public boolean sniff(ExtractorInput input)
          throws EOFException, InterruptedIOException,
          AssetDataSource.AssetDataSourceException,
          ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException,
          HttpDataSource.HttpDataSourceException,
          RawResourceDataSource.RawResourceDataSourceException,
          UdpDataSource.UdpDataSourceException {
    long fileLength = input.getLength();
    // The scan is limited to 1024 bytes, or to the file length when it is known and shorter.
    int len = (int) (fileLength != -1L && fileLength <= 1024L ? fileLength : 1024L);
    input.peekFully(scratch.getData(), 0, 4);
    long tag = scratch.readUnsignedInt();
    bytesRead = 4;
    // 440786851 is the EBML header element ID (0x1A45DFA3).
    for (; tag != 440786851L; tag = tag << 8 & 0xFFFFFF00L | (scratch.getData()[0] & 0xFF)) {
      if (++bytesRead == len) {
        return false;
      }
      input.peekFully(scratch.getData(), 0, 1);
    }
    long headerSize = readVint(input);
    long headerStart = bytesRead;
    // The header must end before a known file end. An unknown length (-1) skips that bound.
    if ((headerSize != Long.MIN_VALUE) && ((fileLength == -1L) || (headerStart + headerSize < fileLength))) {
      int next;
      long headerEnd;
      while (true) {
        next = bytesRead;
        headerEnd = headerStart + headerSize;
        if (next >= headerEnd) {
          break;
        }
        // Each child is an ID vint followed by a size vint. Its payload is skipped by moving the
        // peek position, not read.
        if (readVint(input) == Long.MIN_VALUE) {
          return false;
        }
        long size = readVint(input);
        // Sizes outside the int range are rejected because the skip takes an int.
        if ((size < 0L) || (size > 2147483647L)) {
          return false;
        }
        if (size != 0L) {
          int i = (int) size;
          input.advancePeekPosition(i);
          bytesRead += i;
        }
      }
      // True only when the children end exactly at the header end. Overshooting it returns false.
      return next == headerEnd;
    }
    return false;
  }
}
