/*
 * No-op key holder: lookup always returns the shared EMPTY_KEY and currentTimestamp always returns
 * MIN_TIMESTAMP, while put, remove, clear and both callbacks do nothing. The constructor accepts
 * only the EMPTY_KEY instance itself and throws AssertionError for anything else.
 */
package unnamed;

public class SingletonKeyHolder {

    public static final TaggedTimestamp EMPTY_KEY = new TaggedTimestamp("", Long.MIN_VALUE);
    public static final Timestamp2 MIN_TIMESTAMP = new Timestamp2(Long.MIN_VALUE);

    public SingletonKeyHolder(TaggedTimestamp i) {
       // The check compares references, so an equal but separate TaggedTimestamp still fails.
       if(i != EMPTY_KEY) throw new AssertionError("nope");
    }

    public void onKeyAdded(TaggedTimestamp obj){}

    public TaggedTimestamp lookup(String accountType, long result) {
        return  EMPTY_KEY;
    }

public void put(String name, TaggedTimestamp key) {
    }

    public void onTimestampUpdated(Timestamp2 timestamp) {
    }

    public Timestamp2 currentTimestamp(){
        return MIN_TIMESTAMP;
    }

    public void remove(String key) {
    }

    public void clear() {
    }
}
