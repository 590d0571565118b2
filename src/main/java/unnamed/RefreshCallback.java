/*
 * Function that takes a Disposable. Each call passes the captured view model, the refresh source
 * and that Disposable to MainViewModel.markRefreshStarted and returns the result.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uicomponents.model.topstories.RefreshSource;

public final class RefreshCallback implements Function1 {
    public final MainViewModel presenter;
    public final RefreshSource refreshSource;

    public RefreshCallback(MainViewModel presenter, RefreshSource refreshSource) {
        this.presenter = presenter;
        this.refreshSource = refreshSource;
    }

    @Override
    public final Object invoke(Object disposable) {
        return MainViewModel.markRefreshStarted(this.presenter, this.refreshSource, (Disposable)disposable);
    }
}
