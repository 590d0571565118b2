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
 * Scans atom headers only by peeking, so the input's read position is never consumed.
 */
public abstract class Mp4Sniffer {

  /**
   * The ftyp brand entries are matched against these values exactly.
   */
  public static final int[] supportedBrands =
          new int[] {
                  1769172845,
                  1769172786,
                  1769172787,
                  1769172788,
                  1769172789,
                  1769172790,
                  1769172793,
                  1635148593,
                  1752589105,
                  1751479857,
                  1635135537,
                  1836069937,
                  1836069938,
                  862401121,
                  862401122,
                  862417462,
                  862417718,
                  862414134,
                  862414646,
                  1295275552,
                  1295270176,
                  1714714144,
                  1801741417,
                  1295275600,
                  1903435808,
                  1297305174,
                  1684175153,
                  1769172332,
                  1885955686,
          };

  /**
   * Sniffs an {@link ExtractorInput} to see if it holds a non-fragmented MP4 file.
   *
   * @param input The {@link ExtractorInput} to sniff.
   * @return True if the input holds a supported, non-fragmented MP4 file. False otherwise.
   */
  public static boolean sniff(ExtractorInput input) throws EOFException, InterruptedIOException,
          AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
          RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException {
    return sniffInternal(input, false, false);
  }

  /**
   * @see #sniff(ExtractorInput)
   * @param acceptHeicBrand If true, the brand code 'heic' is accepted as well.
   */
  public static boolean sniffFragmented(ExtractorInput input, boolean acceptHeicBrand)
          throws EOFException, InterruptedIOException,
          AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
          RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException {
    return sniffInternal(input, true, acceptHeicBrand);
  }

  /** @see #sniff(ExtractorInput) */
  public static boolean sniffInternal(
          ExtractorInput input, boolean fragmented, boolean acceptHeicBrand)
          throws EOFException, InterruptedIOException,
          AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
          RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException {
    long inputLength = input.getLength();

    // Search at most 4096 bytes, or the whole input when its length is known and smaller. -1 means
    // the length is unknown. A 1000-byte input searches 1000 bytes. An unknown length searches
    // 4096.
    int bytesToSearch = (int) (inputLength != -1 && inputLength <= 4096 ? inputLength : 4096);
    AtomScanBuffer buffer = new AtomScanBuffer(64);
    int bytesSearched = 0;
    boolean foundGoodFileType = false;
    boolean isFragmented = false;
    while (bytesSearched < bytesToSearch) {
      int headerSize = 8;
      buffer.reset(headerSize);
      // With allowEndOfInput true, a clean end of input returns false instead of throwing.
      if (!input.peekFully(buffer.getData(), 0, headerSize, true)) {
        // End of input reached.
        break;
      }
      long atomSize = buffer.readUnsignedInt();
      int atomType = buffer.readInt();
      if (atomSize == 1) {
        // 64-bit atom size follows the type.
        headerSize = 16;
        // No end-of-input allowance here, so a stream cut off inside the extended size throws
        // EOFException.
        input.peekFully(buffer.getData(), 8, 8);
        buffer.setLimit(16);
        atomSize = buffer.readUnsignedLongToInt();
      } else if (atomSize == 0) {
        // The atom extends to the end of the input.
        long endPosition = input.getLength();
        if (endPosition != -1) {
          // The peek position is already past the header, so the header is added back. For
          // example, length 500 and peek position 108 after an 8-byte header give atomSize 400.
          // With an unknown length the size stays 0 and the check below rejects the atom.
          atomSize = endPosition - input.getPeekPosition() + headerSize;
        }
      }

      if (atomSize < headerSize) {
        // The file is invalid because the atom size is too small for its header.
        return false;
      }
      // For moov only the header is counted. The peek position is not moved past its data, so its
      // children are read as the next atoms.
      bytesSearched += headerSize;
      if (atomType == 1836019574) { // moov
        // We have seen the moov atom. We increase the search size to make sure we don't miss an
        // mvex atom because the moov's contents are likely to be smaller than the initial search size.
        bytesToSearch += (int) atomSize;
        if (inputLength != -1 && bytesToSearch > inputLength) {
          // Make sure we don't exceed the file size.
          bytesToSearch = (int) inputLength;
        }
        continue;
      }
      if (atomType == 1836019558 || atomType == 1836475768) { // moof, mvex
        // The movie is fragmented. Stop searching as we must have passed the atoms of interest.
        isFragmented = true;
        break;
      }
      // Stop if this atom's data would reach the budget. For example, 4000 bytes searched with
      // atomSize 200 and an 8-byte header gives 4192, which is at least 4096, so the loop breaks.
      if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
        // We need to stop searching without completing the current atom.
        break;
      }
      int atomDataSize = (int) (atomSize - headerSize);
      bytesSearched += atomDataSize;
      if (atomType == 1718909296) { // ftyp
        // ftyp must hold at least the major brand and the minor version, 8 bytes in total.
        if (atomDataSize < 8) {
          return false;
        }
        buffer.reset(atomDataSize);
        input.peekFully(buffer.getData(), 0, atomDataSize);
        // Each 4-byte slot is checked: slot 0 is the major brand, slot 1 is skipped, and the rest
        // are compatible brands. Leftover bytes beyond a multiple of 4 are ignored.
        int brandsCount = atomDataSize / 4;
        for (int i = 0; i < brandsCount; i++) {
          if (i == 1) {
            // This index refers to the minorVersion, not a brand, so skip it.
            buffer.skipBytes(4);
          } else if (isSupportedBrand(buffer.readInt(), acceptHeicBrand)) {
            foundGoodFileType = true;
            break;
          }
        }
        if (!foundGoodFileType) {
          return false;
        }
      } else if (atomDataSize != 0) {
        input.advancePeekPosition(atomDataSize);
      }
    }
    // Fails if no ftyp was seen, or if fragmentation does not match the request: sniff needs no
    // moof or mvex, and sniffFragmented needs one.
    return foundGoodFileType && fragmented == isFragmented;
  }

  public static boolean isSupportedBrand(int brand, boolean acceptHeicBrand) {
    // Only the top three bytes are compared, so the low byte may be anything.
    if ((brand >>> 8) == 3368816) {
      // 3rd Generation Partnership Project.
      return true;
    } else if (brand == 1751476579 && acceptHeicBrand) {
      return true;
    }
    for (int supportedBrand : supportedBrands) {
      if (supportedBrand == brand) {
        return true;
      }
    }

    return false;
  }

}
