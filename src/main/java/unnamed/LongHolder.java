/*
 * Mutable box for a single long, which starts at 0 and can be updated in place.
 */
package unnamed;

public final class LongHolder {
    public long value;
}
