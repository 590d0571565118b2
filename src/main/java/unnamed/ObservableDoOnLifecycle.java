/*
 * An RxJava operator that wraps every downstream observer in a LifecycleCallbackObserver carrying
 * a subscribe consumer and a dispose action. Each subscription gets its own wrapper, and the two
 * callbacks are shared across subscriptions.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ObservableDoOnLifecycle extends AbstractUpstreamObservable {
    public final Action onDispose;
    public final Consumer onSubscribe;

    public ObservableDoOnLifecycle(Observable observable, Consumer consumer, Action action) {
        super(observable);
        this.onSubscribe = consumer;
        this.onDispose = action;
    }

    @Override // io.reactivex.Observable
    public void subscribeActual(Observer observer) {
        this.source.subscribe(new LifecycleCallbackObserver(observer, this.onSubscribe, this.onDispose));
    }
}
