/*
 * Wraps a non-null value that getContentIfNotHandled returns only once; later calls return null,
 * and hasBeenHandled reports whether that first call has happened.
 */
package unnamed;

public class OneTimeEvent<T> {
    public T content;
    public boolean consumed = false;

    public OneTimeEvent(T content) {
        if (content == null) {
            throw new IllegalArgumentException("Null values in Event are not allowed.");
        }
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (consumed) return null;
        consumed = true;
        return content;
    }

    public boolean hasBeenHandled() {
        return consumed;
    }
}
