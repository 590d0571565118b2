/*
 * Observable that is also an Observer; asSerialized returns this when it already is a
 * SerializedWrapper and otherwise wraps it in a new one on each call.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class SerializedObservable extends Observable implements Observer {
    public final SerializedObservable asSerialized() {
        return this instanceof SerializedWrapper ? this : new SerializedWrapper(this);
    }

    public abstract boolean isSerialized();
}
