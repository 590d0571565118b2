package unnamed;

import androidx.media3.common.ParserException;

import java.util.ArrayList;
import java.util.List;

/** AVC configuration data. */
public final class AvcConfig {

  public AvcConfig(
      List initializationData,
      int nalUnitLengthFieldLength,
      int width,
      int height,
      int cropLeft,
      int cropTop,
      int lumaBitdepth,
      int chromaBitdepth,
      int chromaFormat,
      int maxNumRefFrames,
      float pixelWidthHeightRatio,
      String codecs) {
    this.initializationData = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.cropLeft = cropLeft;
    this.cropTop = cropTop;
    this.lumaBitDepth = lumaBitdepth;
    this.chromaBitDepth = chromaBitdepth;
    this.chromaFormat = chromaFormat;
    this.maxNumRefFrames = maxNumRefFrames;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.codecs = codecs;
  }

  /**
   * Parses AVC configuration data.
   *
   * @param data A {@link BitReader}, whose position points to the start of the AVCDecoderConfigurationRecord to be parsed.
   * @return A parsed representation of the AVC initialization data.
   */
  public static AvcConfig parse(BitReader data) throws ParserException {
    int width;
    int height;
    int cropLeft;
    int cropTop;
    int lumaBitdepth;
    int chromaBitdepth;
    int chromaFormat;
    int maxNumRefFrames;
    float pixelWidthHeightRatio;
    String codecs;
    try {
      // Skips the four record bytes before the length-size byte.
      data.skipBytes(4);
      // Takes the low 2 bits plus 1, so only 1, 2 or 4 are accepted. 0xFF gives 4, and 3 throws
      // IllegalStateException, which the catch below does not convert.
      int nalUnitLengthFieldLength = (data.readUnsignedByte() & 3) + 1;
      if (nalUnitLengthFieldLength == 3) {
        throw new IllegalStateException();
      }
      List initializationData = new ArrayList();
      // The SPS count uses only the low 5 bits, at most 31. The PPS count uses the full byte.
      int numSequenceParameterSets = data.readUnsignedByte() & 31;
      for (int j = 0; j < numSequenceParameterSets; j++) {
        initializationData.add(readNalUnit(data));
      }
      int numPictureParameterSets = data.readUnsignedByte();
      for (int j2 = 0; j2 < numPictureParameterSets; j2++) {
        initializationData.add(readNalUnit(data));
      }
      // Only the first SPS is parsed, starting START_CODE.length bytes into the stored unit.
      if (numSequenceParameterSets > 0) {
        byte[] spsData = (byte[]) initializationData.get(0);
        NalParser.SpsInfo spsInfo = NalParser.parseSps(
            (byte[]) initializationData.get(0),
            NalParser.START_CODE.length,
            spsData.length);
        int width2 = spsInfo.width;
        int height2 = spsInfo.height;
        int cropLeft2 = spsInfo.cropLeftMinus8;
        int cropTop2 = spsInfo.cropTopMinus8;
        float pixelWidthHeightRatio3 = spsInfo.pixelWidthHeightRatio;
        String codecs2 = AvcUtils.buildCodecString(spsInfo.profileIdc, spsInfo.constraintFlags, spsInfo.levelIdc);
        width = width2;
        height = height2;
        // Adding 8 back means a cropLeftMinus8 of 0 gives 8.
        cropLeft = cropLeft2 + 8;
        cropTop = cropTop2 + 8;
        chromaFormat = spsInfo.chromaFormat;
        maxNumRefFrames = spsInfo.maxNumRefFrames;
        pixelWidthHeightRatio = pixelWidthHeightRatio3;
        lumaBitdepth = spsInfo.lumaBitdepth;
        chromaBitdepth = spsInfo.chromaBitdepth;
        codecs = codecs2;
      } else {
        // Without an SPS the dimensions and depths are -1, with 16 reference frames and a ratio of
        // 1.0.
        float pixelWidthHeightRatio4 = 1.0f;
        codecs = null;
        width = -1;
        height = -1;
        cropLeft = -1;
        cropTop = -1;
        chromaFormat = -1;
        maxNumRefFrames = 16;
        pixelWidthHeightRatio = pixelWidthHeightRatio4;
        lumaBitdepth = -1;
        chromaBitdepth = -1;
      }
      return new AvcConfig(
          initializationData,
          nalUnitLengthFieldLength,
          width,
          height,
          cropLeft,
          cropTop,
          lumaBitdepth,
          chromaBitdepth,
          chromaFormat,
          maxNumRefFrames,
          pixelWidthHeightRatio,
          codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw ParserException.a("Error parsing AVC config", e);
    }
  }

  /**
   * Reads a 16-bit length, notes the offset, then skips the unit, leaving the reader just past it.
   * The offset must be taken before the skip.
   */
  public static byte[] readNalUnit(BitReader data) {
    int length = data.readUnsignedShort();
    int offset = data.getPosition();
    data.skipBytes(length);
    return AvcUtils.buildNalUnit(data.getData(), offset, length);
  }

  /** List of byte arrays read from the configuration record. */
  public final List initializationData;
  /** The length of the NAL unit length field in the bitstream's container. */
  public final int nalUnitLengthFieldLength;
  /** The width of decoded video frames. */
  public final int width;
  /** The height of decoded video frames. */
  public final int height;
  /** The left crop value. */
  public final int cropLeft;
  /** The top crop value. */
  public final int cropTop;
  /** The bit depth of the luma samples used for decoding. */
  public final int lumaBitDepth;
  /** The bit depth of the chroma samples used for decoding. */
  public final int chromaBitDepth;
  /** The chroma format of the video stream. */
  public final int chromaFormat;
  /** The maximum number of ref frames for decoding. */
  public final int maxNumRefFrames;

  /** The ratio of width to height for each pixel. */
  public final float pixelWidthHeightRatio;
  /** A string that describes the codecs represented by the configuration. */
  public final String codecs;
}
