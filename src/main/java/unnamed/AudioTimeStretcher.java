/*
 * Changes the playback speed and pitch of interleaved 16-bit PCM audio. writeInput appends frames
 * to inputBuffer and calls processOutput. processOutput either time-stretches the input into
 * outputBuffer one pitch period at a time, or copies it straight across when the speed-to-pitch
 * ratio is about 1. It then resamples the newly produced output through pitchBuffer when rate
 * times pitch differs from 1. readOutput drains outputBuffer, and flush pads the input with
 * silence to push out the last frames; buffers, frame counts, rate positions and carryover are all
 * shared fields, and nothing here is synchronized.
 */
package unnamed;

import java.nio.ShortBuffer;
import java.util.Arrays;

public final class AudioTimeStretcher {
    public final int channels;
    /**
     * Scratch space for the averaged samples that detectPitchPeriod searches; it holds maxRequired
     * values, which covers the two periods findBestPeriod reads.
     */
    public final short[] downSampleBuffer;
    public final int maxPeriod;
    public final int maxRequired;
    public final int minPeriod;
    public final int sampleRate;
    public final float speed;
    public final float pitch;
    /**
     * Sample rate divided by the constructor's last argument; processOutput multiplies it by pitch
     * to get the resampling factor.
     */
    public final float rate;
    /**
     * Each buffer holds interleaved samples, and the matching Frames field counts the frames in
     * use; capacity beyond that count is spare.
     */
    public short[] inputBuffer;
    public int inputFrames;
    public short[] outputBuffer;
    public int outputFrames;
    public short[] pitchBuffer;
    public int pitchFrames;
    /**
     * Positions inside the current resampling cycle of adjustRate; they persist between calls so a
     * cycle continues across blocks.
     */
    public int newRatePosition;
    public int oldRatePosition;
    /**
     * Frames still to be copied unchanged from the input after an overlap step, so that a stretch
     * ratio is met across several periods.
     */
    public int remainingInputToCopy;
    /**
     * Results of the latest findBestPeriod search and of the previous detectPitchPeriod call, read
     * by isPeriodStable.
     */
    public int prevPeriod;
    public int prevMinDiff;
    public int minDiff;
    public int maxDiff;
    /**
     * Fraction lost when a frame count is rounded; it is added to the next count so that the
     * totals keep the exact ratio.
     */
    public double carryover;

    public AudioTimeStretcher(int sampleRate, int channelCount, float speed, float pitch, int encoding) {
        this.sampleRate = sampleRate;
        this.channels = channelCount;
        this.speed = speed;
        this.pitch = pitch;
        this.rate = (float) sampleRate / (float) encoding;
        // Pitch periods are searched between sampleRate/400 and sampleRate/65 frames; at 44100 Hz
        // that is 110 to 678.
        this.minPeriod = sampleRate / 400;
        this.maxPeriod = sampleRate / 65;
        // Comparing one period with the next needs two periods of input, so 2*maxPeriod (1356
        // frames at 44100 Hz) is the least input the stretcher works on.
        this.maxRequired = 2 * this.maxPeriod;
        this.downSampleBuffer = new short[this.maxRequired];
        // These are starting capacities only; ensureCapacity grows the three interleaved buffers
        // later, while downSampleBuffer keeps its size.
        this.inputBuffer = new short[this.maxRequired * channelCount];
        this.outputBuffer = new short[this.maxRequired * channelCount];
        this.pitchBuffer = new short[this.maxRequired * channelCount];
    }

    /**
     * Cross-fades frameCount frames of rampDown into rampUp and writes the mix into out.
     *
     * @param frameCount        number of frames to mix
     * @param channelCount      number of channels
     * @param out               the destination samples
     * @param outPosition       the destination frame position
     * @param rampDown          the samples that fade out
     * @param rampDownPosition  the frame position in rampDown
     * @param rampUp            the samples that fade in
     * @param rampUpPosition    the frame position in rampUp
     */
    public static void overlapAdd(int frameCount, int channelCount, short[] out, int outPosition, short[] rampDown, int rampDownPosition, short[] rampUp, int rampUpPosition) {
        for (int i = 0; i < channelCount; i++) {
            int mixIndex = outPosition * channelCount + i;
            int rampUpIndex = rampUpPosition * channelCount + i;
            int rampDownIndex = rampDownPosition * channelCount + i;

            for (int x = 0; x < frameCount; x++) {
                // Linear cross-fade: frame x weights rampDown by (frameCount - x)/frameCount and
                // rampUp by x/frameCount. With frameCount 4, the rampDown weights are 4, 3, 2 and
                // 1 quarters, so the first frame is pure rampDown. A frameCount of 0 skips the
                // loop and never divides.
                out[mixIndex] = (short) ((rampDown[rampDownIndex] * (frameCount - x) + rampUp[rampUpIndex] * x) / frameCount);
                mixIndex += channelCount;
                rampDownIndex += channelCount;
                rampUpIndex += channelCount;
            }
        }

    }

    /**
     * Resamples the frames appended to outputBuffer after sourceFrameCount by a factor of rate.
     * Those frames move into pitchBuffer, and for each pitch frame the loop appends as many
     * interpolated frames as the rate cycle allows. Nothing happens when no frames were added.
     */
    public final void adjustRate(float rate, int sourceFrameCount) {
        if (outputFrames != sourceFrameCount) {
            // The ratio is sampleRate / rate output frames per sampleRate input frames; sampleRate
            // 44100 with rate 2 gives 22050 against 44100, which the loop below reduces to 11025
            // and 22050.
            long newSampleRate = (long) (sampleRate / rate);
            long oldSampleRate = this.sampleRate;
            // Reduce both rates by their common factors of two
            while (newSampleRate != 0 && oldSampleRate != 0 && newSampleRate % 2 == 0 && oldSampleRate % 2 == 0) {
                newSampleRate /= 2;
                oldSampleRate /= 2;
            }
            movePitchFrames(sourceFrameCount);
            int position = 0;
            // Stops one frame short because interpolate also reads the next frame; that last frame
            // stays in pitchBuffer for the next call.
            while (position < pitchFrames - 1) {
                // Emits frames while (newRatePosition+1)*newSampleRate exceeds
                // oldRatePosition*oldSampleRate. With 11025 and 22050, one frame comes out for
                // every two pitch frames, which halves the frame count.
                while ((newRatePosition + 1) * newSampleRate > oldRatePosition * oldSampleRate) {
                    outputBuffer = ensureCapacity(outputBuffer, outputFrames, 1);
                    for (int i = 0; i < channels; i++) {
                        outputBuffer[outputFrames * channels + i] = interpolate(pitchBuffer, channels * position + i, oldSampleRate, newSampleRate);
                    }
                    oldRatePosition++;
                    outputFrames++;
                }
                newRatePosition++;
                // After oldSampleRate pitch frames a cycle ends, and it must have emitted exactly
                // newSampleRate frames (11025 in the example); both positions then restart at 0.
                if (newRatePosition == oldSampleRate) {
                    newRatePosition = 0;
                    Preconditions3.checkState(oldRatePosition == newSampleRate);
                    oldRatePosition = 0;
                }
                position++;
            }
            // Keeps only the final pitch frame, which is the right neighbour for the next call's
            // first interpolation.
            discardPitchFrames(pitchFrames - 1);
        }
    }

    /**
     * Returns sampleBuffer itself if it has room for the driftRate frames in use plus
     * maxOutputSize more. Otherwise it returns a copy with the contents kept, grown to 1.5 times
     * the frame capacity plus maxOutputSize. For example, a capacity of 100 frames with 90 used
     * and 20 requested grows to 170. Callers must store the returned array.
     */
    public final short[] ensureCapacity(short[] sampleBuffer, int driftRate, int maxOutputSize) {
        int oldSamples = sampleBuffer.length / this.channels;
        if (driftRate + maxOutputSize <= oldSamples) {
            return sampleBuffer;
        }
        return Arrays.copyOf(sampleBuffer, (oldSamples * 3 / 2 + maxOutputSize) * this.channels);
    }

    /**
     * Finds the pitch period at frame inputSize. Above 4000 Hz it first searches a copy averaged
     * over sampleRate/4000 frames, then refines at full resolution. At 44100 Hz the factor is 11,
     * so the coarse search covers 10 to 61; a coarse result of 40 becomes 440 and is refined over
     * 396 to 484, clamped to minPeriod..maxPeriod.
     */
    public final int detectPitchPeriod(short[] inputBuffer, int inputSize) {
        int period;
        int minPeriod;
        int maxPeriod;
        int rateCompensation = this.sampleRate > 4000 ? this.sampleRate / 4000 : 1;
        // Mono at 4000 Hz or below is searched directly. Multichannel input is always averaged to
        // one channel first, because findBestPeriod steps through samples one by one.
        if (this.channels == 1 && rateCompensation == 1) {
            period = findBestPeriod(inputBuffer, inputSize, this.minPeriod, this.maxPeriod);
        } else {
            downSample(inputBuffer, inputSize, rateCompensation);
            period = findBestPeriod(this.downSampleBuffer, 0, this.minPeriod / rateCompensation, this.maxPeriod / rateCompensation);
            if (rateCompensation != 1) {
                period *= rateCompensation;
                minPeriod = period - (rateCompensation * 4);
                maxPeriod = period + (rateCompensation * 4);
                if (minPeriod < this.minPeriod) {
                    minPeriod = this.minPeriod;
                }
                if (maxPeriod > this.maxPeriod) {
                    maxPeriod = this.maxPeriod;
                }
                if (this.channels == 1) {
                    period = findBestPeriod(inputBuffer, inputSize, minPeriod, maxPeriod);
                } else {
                    // A skip factor of 1 only averages the channels, which gives full-resolution
                    // mono for the refinement.
                    downSample(inputBuffer, inputSize, 1);
                    period = findBestPeriod(this.downSampleBuffer, 0, minPeriod, maxPeriod);
                }
            }
        }

        // When isPeriodStable holds, the previous period is returned instead of the new one; the
        // new period and minDiff are stored either way.
        if (isPeriodStable(this.minDiff, this.maxDiff)) {
            maxPeriod = this.prevPeriod;
        } else {
            maxPeriod = period;
        }
        this.prevMinDiff = this.minDiff;
        this.prevPeriod = period;
        return maxPeriod;
    }

    /**
     * Writes maxRequired/skipIndex values, each the average of skipIndex consecutive frames over
     * all channels starting at frame position. With stereo and skipIndex 11, each value averages
     * 22 samples, and at most maxRequired frames are read.
     */
    public final void downSample(short[] inputBuffer, int position, int skipIndex) {
        int frameCount = this.maxRequired / skipIndex;
        int samplesPerValue = this.channels * skipIndex;
        int index = position * this.channels;
        for (int i = 0; i < frameCount; i++) {
            int value = 0;
            for (int j = 0; j < samplesPerValue; j++) {
                value += inputBuffer[(i * samplesPerValue) + index + j];
            }
            this.downSampleBuffer[i] = (short) (value / samplesPerValue);
        }
    }

    /**
     * True only when a previous period exists, minDiff is nonzero, maxDiff is at most three times
     * minDiff, and minDiff is more than 1.5 times the previous minDiff.
     */
    public final boolean isPeriodStable(int minDiff, int maxDiff) {
        if ((minDiff != 0 && this.prevPeriod != 0)) {
            if (maxDiff > minDiff * 3) {
                return false;
            }
            return minDiff * 2 > this.prevMinDiff * 3;
        }
        return false;
    }


    /**
     * Clears the counts, rate positions, period history and carryover; the buffers keep their
     * capacity and count as empty once the frame counts are 0.
     */
    public void reset() {
        this.inputFrames = 0;
        this.outputFrames = 0;
        this.pitchFrames = 0;
        this.newRatePosition = 0;
        this.oldRatePosition = 0;
        this.remainingInputToCopy = 0;
        this.prevPeriod = 0;
        this.prevMinDiff = 0;
        this.minDiff = 0;
        this.maxDiff = 0;
        this.carryover = 0;
    }

    /**
     * Consumes input one period at a time while at least maxRequired frames remain past position,
     * since a step may read two maximum periods ahead. isStretching is the speed factor: above 1
     * frames are removed, otherwise they are added. Consumed frames are then dropped, and the rest
     * waits for more input.
     */
    public final void stretchInput(double isStretching) {
        int position = 0;
        // Don't change the audio if the input is too small for the algorithm.
        if (this.inputFrames >= this.maxRequired) {
            do {
                // Frames queued by the previous step are copied before any new period is detected.
                if (this.remainingInputToCopy > 0) {
                    position += copyRemainingInput(position);
                } else {
                    int period = detectPitchPeriod(this.inputBuffer, position);
                    if (isStretching > 1) {
                        position += insertPitchFramesFast(this.inputBuffer, position, isStretching, period);
                        // The fast path also skips the period that was blended in, so each step
                        // consumes newFrameCount plus period frames while emitting newFrameCount.
                        position += period;
                    } else {
                        position += insertPitchFramesSlow(this.inputBuffer, position, isStretching, period);
                    }
                }
            } while (this.maxRequired + position <= this.inputFrames);

            discardInputFrames(position);
        }
    }

    /**
     * Copies at most maxRequired pending frames per pass, so a long copy never runs past the
     * frames stretchInput knows exist.
     */
    public final int copyRemainingInput(int position) {
        int count = Math.min(this.maxRequired, this.remainingInputToCopy);
        appendFrames(this.inputBuffer, position, count);
        this.remainingInputToCopy -= count;
        return count;
    }

    /**
     * Runs both stages on the buffered input. The stretch factor is speed/pitch, treated as 1
     * within about 0.00001, and rate*pitch is the resampling factor. For example, speed 1 and
     * pitch 2 with rate 1 first stretch by 0.5, doubling the frame count; resampling by 2 then
     * halves it again, so the length stays the same and the pitch rises.
     */
    public final void processOutput() {
        // Output present before this call; adjustRate resamples only the frames added after it.
        int speedOutputSize = this.outputFrames;
        float rate = this.speed;
        float ratePitch = this.pitch;
        double playbackSpeed = rate / ratePitch;
        float pitchMultiplier = this.rate * ratePitch;
        boolean isStretching = true;
        if (!(playbackSpeed > 1.0000100135803223) && !(playbackSpeed < 0.9999899864196777)) {
            isStretching = false;
        }
        if (isStretching) {
            stretchInput(playbackSpeed);
        } else {
            // Near a factor of 1, all input passes through unchanged and the input buffer is
            // emptied.
            appendFrames(this.inputBuffer, 0, this.inputFrames);
            this.inputFrames = 0;
        }
        if (pitchMultiplier != 1) {
            adjustRate(pitchMultiplier, speedOutputSize);
        }
    }

    /**
     * Drains the stream. It estimates the output the remaining input should yield, then appends
     * 2*maxRequired frames of silence so that stretchInput consumes everything. After processing,
     * it truncates the output to that estimate so the padding does not come out. The input,
     * pending-copy and pitch counts are cleared afterwards.
     */
    public void flush() {
        int maxOutputSize;
        int inputFrame = this.inputFrames;
        float playbackSpeed = this.speed;
        float pitch = this.pitch;
        double rate = this.rate * pitch;
        double outputFrame = (double) (inputFrame - this.remainingInputToCopy) / (playbackSpeed / pitch);
        // Estimate: current output plus the remaining input scaled by pitch/speed, plus the
        // pending copy, carryover and pitch frames, all divided by the resampling factor and
        // rounded to nearest.
        maxOutputSize = this.outputFrames + ((int) ((outputFrame + this.remainingInputToCopy + this.carryover + this.pitchFrames) / rate + 0.5d));
        this.carryover = 0;
        this.inputBuffer = ensureCapacity(this.inputBuffer, inputFrame, (this.maxRequired * 2) + inputFrame);
        var fillSize = ((this.maxRequired * this.channels) * 2);
        for (int i = 0; i < fillSize; i++) {
            this.inputBuffer[inputFrame * this.channels + i] = 0;
        }
        this.inputFrames += this.maxRequired * 2;
        processOutput();
        if (this.outputFrames > maxOutputSize) {
            this.outputFrames = Math.max(maxOutputSize, 0);
        }
        this.inputFrames = 0;
        this.remainingInputToCopy = 0;
        this.pitchFrames = 0;
    }

    /**
     * Bytes at two per sample: 100 stereo frames give 400.
     */
    public int getInputSize() {
        return (this.inputFrames * this.channels) * 2;
    }

    /**
     * Same byte conversion for the buffered output; outputFrames must not be negative.
     */
    public int getOutputSize() {
        Preconditions3.checkState(this.outputFrames >= 0);
        return (this.outputFrames * this.channels) * 2;
    }

    /**
     * Tries each period from minPeriod to maxPeriod, summing the absolute differences between the
     * period at startPosition and the one after it. The per-frame averages are compared by
     * cross-multiplying, which avoids division, and the starting values 1 and 0 make the first
     * period win the minimum. It stores the lowest and highest averages in minDiff and maxDiff and
     * returns the period with the lowest one. The buffer must be mono.
     */
    public final int findBestPeriod(short[] inputBuffer, int startPosition, int minPeriod, int maxPeriod) {
        int period;
        int diff;
        int position = startPosition * this.channels;
        int minDiff2 = 1;
        int minPeriod2 = 0;
        int maxDiff2 = 0;
        int maxPeriod2 = 255;
        for (period = minPeriod; period <= maxPeriod; period++) {
            diff = 0;
            for (int i = 0; i < period; i++) {
                diff += Math.abs(inputBuffer[position + i] - inputBuffer[(position + period) + i]);
            }
            if (diff * minPeriod2 < minDiff2 * period) {
                minPeriod2 = period;
                minDiff2 = diff;
            }
            if (diff * maxPeriod2 > maxDiff2 * period) {
                maxPeriod2 = period;
                maxDiff2 = diff;
            }
        }
        this.minDiff = minDiff2 / minPeriod2;
        this.maxDiff = maxDiff2 / maxPeriod2;
        return minPeriod2;
    }

    /**
     * Copies every whole frame left in buffer after inputFrames, then processes; a trailing
     * partial frame stays in buffer. The length expression equals remainingFrames*channels.
     */
    public void writeInput(ShortBuffer buffer) {
        int remainingFrames = buffer.remaining() / this.channels;
        this.inputBuffer = ensureCapacity(this.inputBuffer, this.inputFrames, remainingFrames);
        buffer.get(this.inputBuffer, this.inputFrames * this.channels, remainingFrames * this.channels * 2 / 2);
        this.inputFrames += remainingFrames;
        processOutput();
    }

    /**
     * Copies as many whole frames as fit, then shifts the rest to the front so that outputBuffer
     * always starts at the oldest unread frame.
     */
    public void readOutput(ShortBuffer buffer) {
        Preconditions3.checkState(this.outputFrames >= 0);
        int readSize = Math.min(buffer.remaining() / this.channels, this.outputFrames);
        buffer.put(this.outputBuffer, 0, this.channels * readSize);
        this.outputFrames -= readSize;
        System.arraycopy(this.outputBuffer, readSize * this.channels, this.outputBuffer, 0, this.outputFrames * this.channels);
    }

    /**
     * Interpolates between two neighbouring frames of the pitch buffer for the current rate position.
     */
    public final short interpolate(short[] in, int inPosition, long oldSampleRate, long newSampleRate) {
        short left = in[inPosition];
        short right = in[inPosition + this.channels];
        long position = this.oldRatePosition * oldSampleRate;
        int ratePosition = this.newRatePosition;
        long rightPosition = (ratePosition + 1) * newSampleRate;
        long ratio = rightPosition - position;
        // width always equals newSampleRate, and the left sample is weighted by ratio/width. With
        // 11025 and 22050 and both positions at 0, ratio equals width, so the left frame comes
        // back unchanged.
        long width = rightPosition - ratePosition * newSampleRate;
        return (short) ((left * ratio + (width - ratio) * right) / width);
    }

    /**
     * Shifts the frames from startFrame onward to the start of the buffer and keeps only those.
     */
    public final void discardInputFrames(int startFrame) {
        int remainingSamples = this.inputFrames - startFrame;
        System.arraycopy(this.inputBuffer, this.channels * startFrame, this.inputBuffer, 0, this.channels * remainingSamples);
        this.inputFrames = remainingSamples;
    }

    /**
     * The same shift for pitchBuffer; 0 needs no copy.
     */
    public final void discardPitchFrames(int startPosition) {
        if (startPosition != 0) {
            System.arraycopy(this.pitchBuffer, this.channels * startPosition, this.pitchBuffer, 0, (this.pitchFrames - startPosition) * this.channels);
            this.pitchFrames -= startPosition;
        }
    }

    public final void appendFrames(short[] buffer, int startFrame, int newFrames) {
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, newFrames);
        System.arraycopy(buffer, this.channels * startFrame, this.outputBuffer, this.outputFrames * this.channels, this.channels * newFrames);
        this.outputFrames += newFrames;
    }

    /**
     * Speeds up one period, with outputSize as the speed and outputOffset as the period. At speed
     * 2 or more, period/(speed-1) frames are cross-faded into the next period, which is then
     * skipped; speed 3 with period 100 gives 50 frames out for 150 in. Below speed 2, the whole
     * period is cross-faded and period*(2-speed)/(speed-1) frames are queued to copy; speed 1.5
     * with period 100 gives 200 frames out for 300 in.
     */
    public final int insertPitchFramesFast(short[] inputSize, int startPosition, double outputSize, int outputOffset) {
        int newFrameCount;
        if (outputSize >= 2) {
            double frameCount = outputOffset / (outputSize - 1) + this.carryover;
            newFrameCount = (int) Math.round(frameCount);
            this.carryover = frameCount - newFrameCount;
        } else {
            double frameCount = outputOffset * (2 - outputSize) / (outputSize - 1) + this.carryover;
            this.remainingInputToCopy = (int) Math.round(frameCount);
            this.carryover = frameCount - this.remainingInputToCopy;
            newFrameCount = outputOffset;
        }
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, newFrameCount);
        overlapAdd(newFrameCount, this.channels, this.outputBuffer, this.outputFrames, inputSize, startPosition, inputSize, startPosition + outputOffset);
        this.outputFrames += newFrameCount;
        return newFrameCount;
    }

    /**
     * Slows one period: it copies the period unchanged, then cross-fades newFrameCount frames from
     * the input after it back into the period start. Below speed 0.5, newFrameCount is
     * period*speed/(1-speed); speed 0.25 with period 99 gives 33, emitting 132 frames for 33
     * consumed. Otherwise the whole period is used and period*(2*speed-1)/(1-speed) frames are
     * queued to copy.
     */
    public final int insertPitchFramesSlow(short[] inputSize, int startPosition, double outputSize, int outputOffset) {
        int newFrameCount;
        if (outputSize < 0.5) {
            double frameCount = outputOffset * outputSize / (1 - outputSize) + this.carryover;
            newFrameCount = (int) Math.round(frameCount);
            this.carryover = frameCount - newFrameCount;
        } else {
            double frameCount = outputOffset * (2 * outputSize - 1) / (1 - outputSize) + this.carryover;
            this.remainingInputToCopy = (int) Math.round(frameCount);
            this.carryover = frameCount - this.remainingInputToCopy;
            newFrameCount = outputOffset;
        }
        int totalFrames = outputOffset + newFrameCount;
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, totalFrames);
        System.arraycopy(inputSize, this.channels * startPosition, this.outputBuffer, this.outputFrames * this.channels, this.channels * outputOffset);
        overlapAdd(newFrameCount, this.channels, this.outputBuffer, this.outputFrames + outputOffset, inputSize, startPosition + outputOffset, inputSize, startPosition);
        this.outputFrames += totalFrames;
        return newFrameCount;
    }

    /**
     * Moves the output frames from startFrame onward into pitchBuffer and truncates outputBuffer,
     * so adjustRate can append the resampled frames in their place.
     */
    public final void movePitchFrames(int startFrame) {
        int moveFrames = this.outputFrames - startFrame;
        this.pitchBuffer = ensureCapacity(this.pitchBuffer, this.pitchFrames, moveFrames);
        System.arraycopy(this.outputBuffer, this.channels * startFrame, this.pitchBuffer, this.pitchFrames * this.channels, this.channels * moveFrames);
        this.outputFrames = startFrame;
        this.pitchFrames += moveFrames;
    }
}
