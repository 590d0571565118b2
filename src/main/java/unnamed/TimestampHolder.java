/*
 * Mutable holder for one millisecond timestamp, 0 until assigned.
 */
package unnamed;

public final class TimestampHolder {
    public long timestampMillis;
}
