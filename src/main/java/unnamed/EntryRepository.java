/*
 * Declares five abstract entry operations that each take a Kotlin Continuation as the last
 * parameter and return Object, which is how Kotlin suspend functions appear from Java.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class EntryRepository {
    public abstract Object saveEntry(String key, String value, Object imageLoader, Continuation cont);

    public abstract Object loadEntry(Object key, Continuation cont);

    public abstract Object deleteEntry(Object context, Continuation cont);

    public abstract Object updateEntry(String key, String value, Object data, Continuation cont);

    public abstract Object findEntry(String key, Object requestUrl, Continuation cont);
}
