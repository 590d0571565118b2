package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

/**
 * Base class for operator sources that consume one upstream source.
 *
 * @param <T> the input and output value type
 */
public abstract class AbstractUpstreamObservable<T> extends Observable<T> implements HasUpstreamObservableSource<T>  {

    /**
     * Stored as passed and final, so the upstream cannot change after construction.
     */
    public final ObservableSource<T> source;

    public AbstractUpstreamObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final ObservableSource<T> source() {
        return source;
    }
}
