package unnamed;

import tv.melsadex.android.exoplayer2.extractor.SeekMap;

/**
 * CBR (constant bit-rate) specific {@link SeekMap} implementation.
 */
public final class ConstantBitrateSeekMap implements SeekMap {

  public final ConstantBitrateInfo info;
  public final int bitrate;
  public final long dataStartPosition;
  public final long frameCount;
  public final long durationUs;

  /**
   * Creates a new instance.
   *
   * @param info             the ConstantBitrateInfo object
   * @param bitrate          the bitrate of the media
   * @param dataStartPosition the data start position of the media
   * @param dataEndPosition   the data end position of the media
   */
  public ConstantBitrateSeekMap(
      ConstantBitrateInfo info, int bitrate, long dataStartPosition,
      long dataEndPosition) {
    this.info = info;
    this.bitrate = bitrate;
    this.dataStartPosition = dataStartPosition;
    // Integer division drops any partial trailing frame. For example, 1000 bytes with frameSize
    // 300 gives 3 frames.
    frameCount = (dataEndPosition - dataStartPosition) / info.frameSize;
    durationUs = getTimeUs(frameCount);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekMap.a_2 getSeekPoints(long time) {
    // This is the inverse of getTimeUs, rounded down. With timescale 44100, bitrate 1152 and time
    // 1,000,000, the frame is 38 and its time is about 992,653 µs.
    long targetFrame = (time * info.timescale) / (1000000L * bitrate);
    targetFrame = ExtractorUtil.constrainValue(targetFrame, 0L, frameCount - 1L);
    long seekPosition = dataStartPosition + targetFrame * info.frameSize;

    long seekTimeUs = getTimeUs(targetFrame);
    SeekTarget seekPoint = new SeekTarget(seekTimeUs, seekPosition);

    // One point is returned when the frame starts at or after time, or when no later frame exists.
    // Otherwise the next frame is added so the pair brackets time; in the example above that is
    // frame 39, about 1,018,775 µs.
    if (seekTimeUs >= time || targetFrame == this.frameCount - 1) {
      return new SeekMap.a_2(seekPoint);
    }

    long seekPosition2 = dataStartPosition + (targetFrame + 1) * info.frameSize;
    long time2 = getTimeUs(targetFrame + 1);
    SeekTarget seekPoint2 = new SeekTarget(time2, seekPosition2);
    return new SeekMap.a_2(seekPoint, seekPoint2);
  }

  public final long getTimeUs(long targetFrame) {
    // targetFrame is a long, so the product is computed in long arithmetic.
    return ExtractorUtil.scaleLargeTimestamp(targetFrame * bitrate, 1000000L, info.timescale);
  }
}
