/*
 * Immutable pair of a time in microseconds and a position, with value equality on both fields;
 * ZERO is a shared instance with both fields set to 0.
 */
package unnamed;

public final class TimePosition {
    public static final TimePosition ZERO = new TimePosition(0L, 0L);
    public final long timeUs;
    public final long position;

    public TimePosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimePosition.class != obj.getClass()) {
            return false;
        }
        TimePosition timePosition = (TimePosition) obj;
        if (this.timeUs == timePosition.timeUs && this.position == timePosition.position) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is truncated to its low 32 bits before mixing, so values that differ only in
        // their high bits hash alike. Equal objects still hash equally. Example: timeUs 2 and
        // position 5 give 2*31+5 = 67.
        return (((int) this.timeUs) * 31) + ((int) this.position);
    }

    @Override
    public String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + "]";
    }
}
