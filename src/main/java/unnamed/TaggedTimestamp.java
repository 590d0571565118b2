/*
 * Immutable pair of a string tag and a long timestamp, set once in the constructor.
 */
package unnamed;

public final class TaggedTimestamp {
    public final String tag;
    public final long timestamp;

    public TaggedTimestamp(String tag, long timestamp) {
        this.tag = tag;
        this.timestamp = timestamp;
    }
}
