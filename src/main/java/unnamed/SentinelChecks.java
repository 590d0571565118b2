/*
 * Compares by reference with Markers.SENTINEL, so an equal but distinct Marker returns false.
 */
package unnamed;

public abstract class SentinelChecks {
    public static final boolean isSentinel(Marker obj) {
        return obj == Markers.SENTINEL;
    }
}
