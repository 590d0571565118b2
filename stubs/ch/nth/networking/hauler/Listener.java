// Stand-in for the hauler networking library (ch.nth), which no registry serves: told the result of a request.
package ch.nth.networking.hauler;

public interface Listener<T> {
    void onResult(T result);
}
