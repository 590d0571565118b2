/*
 * Maps playback times to byte offsets in a stream whose frames all have one size. The constructor
 * derives the frame count and the duration from the input length. getSeekPoints turns a time into
 * a frame index, then turns that index into a byte position (firstFramePosition plus frames times
 * frameSize), with timeForFrame giving the time side.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * Seek map for a stream made of frames of a fixed size.
 */
public final class ConstantBitrateSeekMap implements SeekMap {
    public final long firstFramePosition;
    public final long frameCount;
    public final AudioInfo info;
    public final int bitrate;
    public final long durationUs;

    public ConstantBitrateSeekMap(
            AudioInfo info, int bitrate, long firstFramePosition, long inputLength) {
        this.info = info;
        this.bitrate = bitrate;
        this.firstFramePosition = firstFramePosition;
        // Integer division drops a trailing partial frame. For example, 1000 bytes after the first
        // frame with a frameSize of 300 gives 3 frames.
        frameCount = (inputLength - firstFramePosition) / info.frameSize;
        durationUs = timeForFrame(frameCount);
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
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Clamping to the range 0 to frameCount-1 keeps seeks past the end on the last frame. If
        // frameCount is 0, the upper bound is -1.
        long targetFrame =
                BundleKeys.clampValue(
                        (timeUs * info.sampleRate) / (bitrate * 1000000L),
                        0,
                        frameCount - 1);
        long seekPosition = firstFramePosition + (targetFrame * info.frameSize);
        long seekTimeUs = timeForFrame(targetFrame);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // A second, later point is added only when the chosen frame starts before the target time
        // and a next frame exists.
        if (seekTimeUs >= timeUs || targetFrame == (frameCount - 1)) {
            return new SeekPoints(seekPoint);
        } else {
            long secondSeekPosition = firstFramePosition + ((targetFrame + 1) * info.frameSize);
            long secondSeekTimeUs = timeForFrame((targetFrame + 1));
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekPoints(seekPoint, secondSeekPoint);
        }
    }

    public final long timeForFrame(long frame) {
        return BundleKeys.scaleTimestamp(
                frame * bitrate, 1000000L, info.sampleRate);
    }
}
