/*
 * Wraps a CompletableSource as a Completable, giving each subscriber an ObserverWrapper that
 * forwards onSubscribe, onComplete and onError. The wrapper drops its downstream reference on the
 * first terminal event or on dispose. Any later terminal event finds null and is dropped, and the
 * downstream is no longer referenced.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class CompletableWrapper extends Completable {
  final CompletableSource source;

  public CompletableWrapper(CompletableSource source) {
    this.source = source;
  }

  @Override
  protected void subscribeActual(CompletableObserver observer) {
    this.source.subscribe(new ObserverWrapper(observer));
  }

  static final class ObserverWrapper implements CompletableObserver, Disposable {
    CompletableObserver downstream;
    Disposable upstream;

    ObserverWrapper(CompletableObserver downstream) {
      this.downstream =  downstream;
    }

    @Override
    public void dispose() {
      // Clearing downstream before disposing upstream means a terminal event racing with dispose
      // finds null and is not delivered.
      this.downstream = null;
      // Requires onSubscribe to have run, because upstream stays null until then.
      this.upstream.dispose();
      this.upstream = DisposableHelper.DISPOSED;
    }

    @Override
    public boolean isDisposed() {
      return this.upstream.isDisposed();
    }

    @Override
    public void onComplete() {
      // Setting DISPOSED makes isDisposed report true once the source has completed, without
      // disposing the finished upstream.
      this.upstream = DisposableHelper.DISPOSED;
      CompletableObserver downstream = this.downstream;
      if (downstream != null) {
        this.downstream = null;
        downstream.onComplete();
      }

    }

    @Override
    public void onError(Throwable t) {
      this.upstream = DisposableHelper.DISPOSED;
      CompletableObserver downstream = this.downstream;
      if (downstream != null) {
        this.downstream = null;
        downstream.onError(t);
      }
    }

    @Override
    public void onSubscribe(Disposable upstream) {
      // DisposableHelper.validate accepts the upstream only when none is set yet. A second one is
      // disposed and rejected, so the downstream's onSubscribe runs only once.
      if (DisposableHelper.validate(this.upstream, upstream)) {
        this.upstream = upstream;
        this.downstream.onSubscribe(this);
      }
    }
  }
}
