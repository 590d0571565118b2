/*
 * Immutable speed and pitch pair for playback, with a Bundle round trip and value equality. Both
 * constructors end in the two-argument one, which checks each value and precomputes scaledSpeedMs.
 */
package unnamed;

import android.os.Bundle;

public final class PlaybackParameters2 {
    public static final PlaybackParameters2 DEFAULT = new PlaybackParameters2(1.0f);
    /**
     * The two Bundle keys come from MediaUtil.toKeyString with indexes 0 and 1, and toBundle and
     * fromBundle both use them.
     */
    private static final String FIELD_SPEED = MediaUtil.toKeyString(0);
    private static final String FIELD_PITCH = MediaUtil.toKeyString(1);

    public final float pitch;
    public final float speed;
    /**
     * Holds speed times 1000, rounded to an int; for example, speed 1.5 gives 1500.
     */
    private final int scaledSpeedMs;

    public PlaybackParameters2(float speed) {
        this(speed, 1.0f);
    }

    public static PlaybackParameters2 fromBundle(Bundle bundle) {
        // A missing key reads as 1.0, so an empty Bundle gives speed 1 and pitch 1, which equals
        // DEFAULT.
        float speed = bundle.getFloat(FIELD_SPEED, 1.0f);
        float pitch = bundle.getFloat(FIELD_PITCH, 1.0f);
        return new PlaybackParameters2(speed, pitch);
    }

    public long scaleUs(long timeUs) {
        return timeUs * ((long) scaledSpeedMs);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putFloat(FIELD_SPEED, this.speed);
        bundle.putFloat(FIELD_PITCH, this.pitch);
        return bundle;
    }

    /**
     * Keeps the current pitch and replaces only the speed; the new speed goes through the same
     * constructor checks.
     */
    public PlaybackParameters2 withSpeed(float speed) {
        return new PlaybackParameters2(speed, this.pitch);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && PlaybackParameters2.class == other.getClass()) {
            PlaybackParameters2 that = (PlaybackParameters2) other;
            return this.speed == that.speed && this.pitch == that.pitch;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from 527 (17 × 31), adds the raw bits of speed, multiplies by 31, then adds the
        // raw bits of pitch.
        return ((527 + Float.floatToRawIntBits(this.speed)) * 31) + Float.floatToRawIntBits(this.pitch);
    }

    @Override
    public String toString() {
        return MediaUtil.formatInvariant("PlaybackParameters(speed=%.2f, pitch=%.2f)", Float.valueOf(this.speed), Float.valueOf(this.pitch));
    }

    public PlaybackParameters2(float speed, float pitch) {
        // Each check receives false for zero, negative or NaN values, because any comparison with
        // NaN is false.
        ArgumentChecks.checkArgument(speed > 0.0f);
        ArgumentChecks.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        this.scaledSpeedMs = Math.round(speed * 1000.0f);
    }
}
