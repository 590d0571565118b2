/*
 * Shared Completable in which each subscribe call passes the observer straight to kx4.a. EMPTY is
 * the one reusable instance.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

public final class EmptyCompletable extends Completable {
  /**
   * Instance.
   */
  public static final Completable EMPTY = new EmptyCompletable();

  @Override
  public void subscribeActual(CompletableObserver observer) {
    kx4.a(observer);
  }
}
